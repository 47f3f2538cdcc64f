/*
 * Pairs a month total with that month's lesson records; each record keeps titles, names, start and
 * end times and lesson counts as strings.
 */
package com.telletia.adviser.iadviser.bean;

import java.util.List;

/** Reply of my/classlogDetail: the month's total and its lesson records. */
public class ClassCountDetailsBean {

    public String monthsum;
    public List<DataBean> data;

    public static class DataBean {
        public String title;
        public String tname;
        public String grade;
        public String logtime;
        public String logendtime;
        public String coursesum;
        public String cutcoursesum;
    }
}
