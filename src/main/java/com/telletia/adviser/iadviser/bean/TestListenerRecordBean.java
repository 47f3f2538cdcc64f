/*
 * Nests day groups, each with a time label, an int sum and its own list of lesson entries. All
 * fields are public and unchecked, so sum need not match the size of the inner list.
 */
package com.telletia.adviser.iadviser.bean;

import java.util.List;

/** Reply of my/queryDemoclass: trial lessons grouped by day. */
public class TestListenerRecordBean {

    public List<DataBeanGroup> data;

    public static class DataBeanGroup {
        public String time;
        public int sum;
        public List<DataBean> data;

        public static class DataBean {
            public String headimg;
            public String username;
            public String ctime;
            public String number;
        }
    }
}
