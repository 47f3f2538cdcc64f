/*
 * Holds only the Ufollows list; the field name, capital U included, must match the reply key
 * exactly.
 */
package com.telletia.adviser.iadviser.bean;

import java.util.List;

/** Reply of personal/followUsers as a whole (key Ufollows). */
public class OtherAttentonXsBean {

    private List<AttentionXueshengBean> Ufollows;

    public List<AttentionXueshengBean> getUfollows() {
        return Ufollows;
    }
}
