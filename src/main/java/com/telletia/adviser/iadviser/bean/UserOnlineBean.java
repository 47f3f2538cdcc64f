/*
 * Mutable pair of an account id and an int online type. The id can be set but has no getter, so
 * only onlineType can be read back.
 */
package com.telletia.adviser.iadviser.bean;

/** Online state of one NIM account, kept by OnlineStateEventManager. */
public class UserOnlineBean {

    private String userAccid;
    private int onlineType;

    public void setUserAccid(String userAccid) {
        this.userAccid = userAccid;
    }

    public int getOnlineType() {
        return onlineType;
    }

    public void setOnlineType(int onlineType) {
        this.onlineType = onlineType;
    }
}
