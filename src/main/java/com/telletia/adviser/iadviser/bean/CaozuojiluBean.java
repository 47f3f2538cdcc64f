/*
 * Holds one account record as plain strings behind getters only, amounts, minutes, per-price and
 * time included.
 */
package com.telletia.adviser.iadviser.bean;

import java.io.Serializable;

/** One account record of my/queryTdeal; travels to JiluXiangqing as the "data" extra. */
public class CaozuojiluBean implements Serializable {

    /**
     * Because every field is a String, the class serializes with no extra work, but numeric values
     * such as dmoney need parsing before arithmetic.
     */
    private String title;
    private String dmoney;
    private String dtime;
    private String username;
    private String minutes;
    private String perprice;
    private String dorder;

    public String getTitle() {
        return title;
    }

    public String getDmoney() {
        return dmoney;
    }

    public String getDtime() {
        return dtime;
    }

    public String getUsername() {
        return username;
    }

    public String getMinutes() {
        return minutes;
    }

    public String getPerprice() {
        return perprice;
    }

    public String getDorder() {
        return dorder;
    }
}
