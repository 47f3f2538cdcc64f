/*
 * Each log entry pairs one time string with the list of chapter strings used at that time; all
 * read-only through getters.
 */
package com.telletia.adviser.iadviser.bean;

import java.util.List;

/** Reply of my/queryClasslog: a student's lesson-consumption log for one course. */
public class MyStudentClassxiaohaoBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String time;
        /**
         * May be null rather than empty.
         */
        private List<String> subs;

        public String getTime() {
            return time;
        }

        public List<String> getSubs() {
            return subs;
        }
    }
}
