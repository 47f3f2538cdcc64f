/*
 * Public-field buyer list; each entry has the same five fields as MyStudentDataBean.DataBean.
 */
package com.telletia.adviser.iadviser.bean;

import java.util.List;

/** Reply of my/queryBuyers: the buyers of a course. */
public class NumberOfBuyerBean {

    public List<DataBean> data;

    public static class DataBean {
        public String id;
        public String username;
        public String number;
        public String headimg;
        public String phone;
    }
}
