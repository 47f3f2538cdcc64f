/*
 * Read-only list of slots, each a dtime and an onoff flag held as strings, so callers compare text
 * rather than booleans or times.
 */
package com.telletia.adviser.iadviser.bean;

import java.util.List;

/** Reply of my/queryOpenAppointtime: a day's appointment slots. */
public class TimeXuanzeBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String dtime;
        private String onoff;

        public String getDtime() {
            return dtime;
        }

        public String getOnoff() {
            return onoff;
        }
    }
}
