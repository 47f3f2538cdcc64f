/*
 * Three-level tree of value and text pairs: each DataBean holds SubBeanX children, and each of
 * those holds SubBean leaves. The leaves carry no sub list, so the tree is always exactly three
 * levels deep.
 */
package com.telletia.adviser.iadviser.bean;

import java.util.List;

/** Reply of common/querySelect: the stage, grade and subject tree. */
public class TypeBean {

    public List<DataBean> data;

    public static class DataBean {
        public String paramvalue;
        public String paramtext;
        public List<SubBeanX> sub;

        public static class SubBeanX {
            public String paramvalue;
            public String paramtext;
            public List<SubBean> sub;

            public static class SubBean {
                public String paramvalue;
                public String paramtext;
            }
        }
    }
}
