/*
 * Read-only holder exposing the audio url and its duration dur as a long.
 */
package com.telletia.adviser.iadviser.bean;

/** NIM audio attachment JSON: remote url and duration in ms. */
public class ChatAudioBean {

    private String url;
    private long dur;

    public String getUrl() {
        return url;
    }

    public long getDur() {
        return dur;
    }
}
