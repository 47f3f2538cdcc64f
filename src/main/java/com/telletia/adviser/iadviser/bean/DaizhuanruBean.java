/*
 * Read-only record: the fields are private, with getters and no setters or constructor, so they
 * only get values by reflection from the reply's keys.
 */
package com.telletia.adviser.iadviser.bean;

/** One element of my/isFinish or my/waitFinish: a course sale transferred or pending. */
public class DaizhuanruBean {

    private String title;
    private String videotype;
    /**
     * dtime and dmoney stay strings as received; nothing here parses them.
     */
    private String dtime;
    private String dmoney;
    private String picurl;

    public String getTitle() {
        return title;
    }

    public String getVideotype() {
        return videotype;
    }

    public String getDtime() {
        return dtime;
    }

    public String getDmoney() {
        return dmoney;
    }

    public String getPicurl() {
        return picurl;
    }
}
