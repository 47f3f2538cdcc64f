/*
 * Groups courses into four lists by kind, all sharing the Beans shape, so one cell layout can show
 * any of them.
 */
package com.telletia.adviser.iadviser.bean;

import java.util.List;

/** Reply of my/teacherVideo: an adviser's courses in four groups. */
public class ClassBean {

    public List<Beans> onetoone;
    public List<Beans> miniclass;
    public List<Beans> publics;
    public List<Beans> onclick;

    /**
     * Prices, counts and times are all strings, and vlabel is a list of label texts.
     */
    public static class Beans {
        public String id;
        public String title;
        public String picurl;
        public String price;
        public String beforeprice;
        public String buyers;
        public String videotype;
        public String percoursetime;
        public String coursesum;
        public String starttime;
        public List<String> vlabel;
    }
}
