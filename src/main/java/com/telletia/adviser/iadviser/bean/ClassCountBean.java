/*
 * One entry per grade, holding its code, name, overall total and current-month total, all as
 * strings.
 */
package com.telletia.adviser.iadviser.bean;

import java.util.List;

/** Reply of my/allClasslog: lesson-hour totals per grade. */
public class ClassCountBean {

    public List<DataBean> data;

    public static class DataBean {
        public String gradecode;
        public String grade;
        public String allsum;
        public String monthsum;
    }
}
