/*
 * Read-only view of one followed student: id, number, username and headimg path as strings, with
 * getters and no setters.
 */
package com.telletia.adviser.iadviser.bean;

/** One followed student of the Ufollows array (my/followUsers, personal/followUsers). */
public class AttentionXueshengBean {

    private String id;
    private String number;
    private String username;
    private String headimg;

    public String getId() {
        return id;
    }

    public String getNumber() {
        return number;
    }

    public String getUsername() {
        return username;
    }

    public String getHeadimg() {
        return headimg;
    }
}
