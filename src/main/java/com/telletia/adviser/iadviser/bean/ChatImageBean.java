/*
 * Read-only holder of a media url with w and h as ints, exposed through getters only.
 */
package com.telletia.adviser.iadviser.bean;

/** NIM image/video attachment JSON: remote url and pixel size. */
public class ChatImageBean {

    private String url;
    private int w;
    private int h;

    public String getUrl() {
        return url;
    }

    public int getW() {
        return w;
    }

    public int getH() {
        return h;
    }
}
