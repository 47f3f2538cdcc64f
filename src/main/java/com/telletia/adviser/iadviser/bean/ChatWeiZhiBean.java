/*
 * Read-only holder of a shared position as latitude and longitude doubles plus a title string.
 */
package com.telletia.adviser.iadviser.bean;

/** NIM location attachment JSON. */
public class ChatWeiZhiBean {

    private double lat;
    private double lng;
    private String title;

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getTitle() {
        return title;
    }
}
