/*
 * A top-level comment holds its author fields and a list of nested replies, so a thread is exactly
 * two levels deep. Replies carry names and content but no id or time of their own. All fields are
 * read through getters.
 */
package com.telletia.adviser.iadviser.bean;

import java.util.List;

/** One comment of msg/queryBlogComments with its replies. */
public class DongTaiAllPingLunBean {

    private String id;
    private String sender;
    private String senderid;
    private String sendername;
    private String senderhead;
    private String sendtime;
    private String content;
    /**
     * Null rather than empty when the reply omits the key; check it before iterating.
     */
    private List<SublistBean> sublist;

    public String getId() {
        return id;
    }

    public String getSender() {
        return sender;
    }

    public String getSenderid() {
        return senderid;
    }

    public String getSendername() {
        return sendername;
    }

    public String getSenderhead() {
        return senderhead;
    }

    public String getSendtime() {
        return sendtime;
    }

    public String getContent() {
        return content;
    }

    public List<SublistBean> getSublist() {
        return sublist;
    }

    /**
     * Holds both sendername and receivername, so each reply records whom it answers.
     */
    public static class SublistBean {
        private String sender;
        private String sendername;
        private String receivername;
        private String content;

        public String getSender() {
            return sender;
        }

        public String getSendername() {
            return sendername;
        }

        public String getReceivername() {
            return receivername;
        }

        public String getContent() {
            return content;
        }
    }
}
