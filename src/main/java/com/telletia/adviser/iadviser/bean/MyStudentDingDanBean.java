/*
 * Each entry is one purchased course with counters and dates as text. Every field is a read-only
 * string, so progress has to be computed by parsing.
 */
package com.telletia.adviser.iadviser.bean;

import java.util.List;

/** Reply of my/queryStuVideo: a student's purchased courses with progress. */
public class MyStudentDingDanBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * A string here, while MyClassBean.id is an int.
         */
        private String id;
        private String title;
        private String picurl;
        private String videotype;
        /**
         * coursesum and lastcoursesum are strings: for "10" and "3", both must go through
         * Integer.parseInt before subtracting, and a null or blank value throws
         * NumberFormatException.
         */
        private String coursesum;
        private String lastcoursesum;
        /**
         * starttime and indate are unparsed text.
         */
        private String starttime;
        private String buyers;
        private String indate;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPicurl() {
            return picurl;
        }

        public String getVideotype() {
            return videotype;
        }

        public String getCoursesum() {
            return coursesum;
        }

        public String getLastcoursesum() {
            return lastcoursesum;
        }

        public String getStarttime() {
            return starttime;
        }

        public String getBuyers() {
            return buyers;
        }

        public String getIndate() {
            return indate;
        }
    }
}
