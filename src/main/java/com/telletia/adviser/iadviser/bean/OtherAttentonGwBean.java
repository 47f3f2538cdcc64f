/*
 * Holds only the Tfollows list; the field name, capital T included, must match the reply key
 * exactly.
 */
package com.telletia.adviser.iadviser.bean;

import java.util.List;

/** Reply of personal/followTeachers as a whole (key Tfollows). */
public class OtherAttentonGwBean {

    private List<AttentionGuWenBean> Tfollows;

    public List<AttentionGuWenBean> getTfollows() {
        return Tfollows;
    }
}
