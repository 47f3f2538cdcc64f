/*
 * Every field, the isorder flag included, is held as a String, so callers compare text values
 * rather than booleans.
 */
package com.telletia.adviser.iadviser.bean;

import java.util.List;

/** Reply of customer/newsQuery: news categories and whether the adviser subscribes to each. */
public class AllInformationBean {

    public List<DataBean> data;

    public static class DataBean {
        public String paramvalue;
        public String paramtext;
        public String isorder;
    }
}
