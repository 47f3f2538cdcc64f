/*
 * Holds a video-detail reply as plain public fields: code and msg, then data with the video, its
 * teacher, the play URL and flags for purchase, follow and collect. The outer class and all three
 * nested classes are Serializable, which the whole graph needs so the bean can be written out as
 * one serialized object.
 */
package com.telletia.adviser.iadviser.bean;

import java.io.Serializable;
import java.util.List;

public class VideoDetailsBean implements Serializable {

    public String code;
    public String msg;
    public DataBean data;

    public static class DataBean implements Serializable {

        public VideoDetailBean videoDetail;
        /**
         * The only boolean flag here; isbuy and isfollow are strings, so their values arrive as
         * text rather than true or false.
         */
        public boolean iscollect;
        public String roominfor;
        public String isbuy;
        public String playurl;
        public String isfollow;
        public TeacherDetailBean teacherDetail;

        public static class VideoDetailBean implements Serializable {

            public String percoursetime;
            public String price;
            public String indate;
            public String id;
            public String beforeprice;
            public String subject;
            public String title;
            public String teacherid;
            public String picurl;
            public String stage;
            public String collect;
            public String endtime;
            public String grade;
            public String introduction;
            public String videotype;
            public String buyers;
            public String starttime;
            public List<String> vlabel;
            public List<String> picintroduction;
        }

        public static class TeacherDetailBean implements Serializable {

            public String stage;
            public String subject;
            public String name;
            public String grade;
            public String picurl;
            public String price;
            public String introduction;
            public String score;
            /**
             * Typed Object, so serializing succeeds only if whatever value is held here is itself
             * serializable.
             */
            public Object phone;
            public String tnumber;
            public String id;
            public String fans;
            public String tsign;
            public String coursetime;
            public List<String> tlabel;
        }
    }
}
