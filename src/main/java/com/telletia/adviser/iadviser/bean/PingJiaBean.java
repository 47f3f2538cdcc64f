/*
 * Review summary: score and the five percentages are numeric, but allsum, goodsum, midsum and
 * badsum are strings. Each review nests its course details and a reply list that holds content
 * only.
 */
package com.telletia.adviser.iadviser.bean;

import java.util.List;

/** Reply of my/receiveComments and my/sendComments: score summary and reviews. */
public class PingJiaBean {

    public float score;
    public String allsum;
    public String goodsum;
    public String midsum;
    public String badsum;
    /**
     * One double per percent field; nothing here checks that they add up to any total.
     */
    public double onepercent;
    public double twopercent;
    public double threepercent;
    public double fourpercent;
    public double fivepercent;
    public List<DataBean> data;

    public static class DataBean {
        public int id;
        public String sponorid;
        public String sponorname;
        public String sponorhead;
        /**
         * A float like the summary score; a review without one reads as 0.0.
         */
        public float score;
        public String content;
        public String commentstime;
        public VideodetailBean videodetail;
        public List<Reply> reply;

        public static class VideodetailBean {
            public String picurl;
            public String teachername;
            public String title;
            public String videotype;
            public String subnumber;
            public String subtitle;
            public String shijian;
        }

        /**
         * Replies carry content alone, unlike CommentBean's ReplyBean, which also names both
         * sides.
         */
        public static class Reply {
            public String content;
        }
    }
}
