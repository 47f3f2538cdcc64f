/*
 * Booking list: each entry pairs a student's headimg, username and number with aday and dtime, all
 * strings read through getters.
 */
package com.telletia.adviser.iadviser.bean;

import java.util.List;

/** Reply of my/myAppoint: students' bookings of the adviser's open slots. */
public class MineYuYueBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String headimg;
        private String username;
        private String number;
        /**
         * aday and dtime are separate strings; nothing here combines or parses them.
         */
        private String aday;
        private String dtime;

        public String getHeadimg() {
            return headimg;
        }

        public String getUsername() {
            return username;
        }

        public String getNumber() {
            return number;
        }

        public String getAday() {
            return aday;
        }

        public String getDtime() {
            return dtime;
        }
    }
}
