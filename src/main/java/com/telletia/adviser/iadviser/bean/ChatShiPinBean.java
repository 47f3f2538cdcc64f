/*
 * Keeps only the duration inside the nested data object; callers reach it through
 * getData().getDuration() as an int.
 */
package com.telletia.adviser.iadviser.bean;

/** NIM AVChat attachment JSON of an "avchat" message; data.duration in seconds (0 = cancelled). */
public class ChatShiPinBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int duration;

        public int getDuration() {
            return duration;
        }
    }
}
