/*
 * Read-only record with getters only; its fields are filled by reflection from the stored JSON,
 * never by this code.
 */
package com.telletia.adviser.iadviser.bean;

/** A stored NIM comment notification about one of the adviser's posts. */
public class DongTaiPushBean {

    private String pblogid;
    /**
     * The sender is identified here by sendernumber, not by a senderid field as in DongTaiBean.
     */
    private String sendernumber;
    private String sendername;
    private String senderhead;
    private String content;

    public String getPblogid() {
        return pblogid;
    }

    public String getSendernumber() {
        return sendernumber;
    }

    public String getSendername() {
        return sendername;
    }

    public String getSenderhead() {
        return senderhead;
    }

    public String getContent() {
        return content;
    }
}
