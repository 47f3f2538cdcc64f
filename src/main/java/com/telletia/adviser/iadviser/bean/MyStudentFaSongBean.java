/*
 * Only a list of strings under data; their meaning is not defined here, and the list may be null.
 */
package com.telletia.adviser.iadviser.bean;

import java.util.List;

/** Reply of my/isSendData: markers of the health data a student shares. */
public class MyStudentFaSongBean {

    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
