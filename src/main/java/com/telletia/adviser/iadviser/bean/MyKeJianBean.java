/*
 * Folder record read through getters only; its fileurl packs several page keys into one string.
 */
package com.telletia.adviser.iadviser.bean;

/** One courseware folder of my/myWboard. */
public class MyKeJianBean {

    private String id;
    private String filepname;
    private String uptime;
    /** Page keys joined by ',' with a trailing ',' (read by the whiteboard's courseware list). */
    private String fileurl;

    public String getId() {
        return id;
    }

    public String getFilepname() {
        return filepname;
    }

    public String getUptime() {
        return uptime;
    }

    /**
     * Java's String.split(",") drops the trailing empty piece, so "a,b," gives ["a","b"]; a
     * splitter that keeps empty strings would yield an extra blank last item.
     */
    public String getFileurl() {
        return fileurl;
    }
}
