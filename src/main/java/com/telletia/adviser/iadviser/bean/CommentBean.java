/*
 * Plain public fields receive the parsed reply: a top-level score, then a list of reviews, each
 * carrying its own nested list of replies. Nothing here validates or fills defaults, so an absent
 * list stays null.
 */
package com.telletia.adviser.iadviser.bean;

import java.util.List;

/** Reply of homepage/teacherComment: an adviser's score and reviews with their replies. */
public class CommentBean {

    /**
     * A float field, so a reply without a score leaves it at 0.0.
     */
    public float score;
    public List<DataBean> data;

    public static class DataBean {
        public String sponorname;
        public String sponorid;
        public String sponorhead;
        public String content;
        public String commentstime;
        public List<ReplyBean> reply;

        public static class ReplyBean {
            public String sponorname;
            public String sponorid;
            public String replyname;
            public String replyid;
            public String content;
        }
    }
}
