/*
 * Read-only holder for a list of chart points, where each point pairs a number with a subdatas
 * value, both kept as text.
 */
package com.telletia.adviser.iadviser.bean;

import java.util.List;

/** Reply of personal/queryUserData: points of a student's health chart. */
public class StudentShuJuBean {

    /**
     * Private and without a setter, so only reflection-based parsing can fill it, and getData
     * returns null until that happens.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String number;
        private String subdatas;

        public String getNumber() {
            return number;
        }

        public String getSubdatas() {
            return subdatas;
        }
    }
}
