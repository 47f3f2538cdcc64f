/*
 * Order list. The wrapper is not Serializable but each DataBean is, so orders travel one at a
 * time. All fields are public strings except the vlabel list.
 */
package com.telletia.adviser.iadviser.bean;

import java.io.Serializable;
import java.util.List;

/** Reply of my/queryVorder: course orders. */
public class OrderListBean {

    public List<DataBean> data;

    /** One order; travels to OrderDetailsActivity as the "message" extra. */
    public static class DataBean implements Serializable {
        public String vorder;
        public String videoid;
        public String userid;
        public String number;
        public String headimg;
        public String title;
        public String picurl;
        public List<String> vlabel;
        public String videotype;
        /**
         * ostatus and iscomments are strings; compare them with equals.
         */
        public String ostatus;
        public String iscomments;
        public String coursesum;
        public String starttime;
        public String endtime;
        public String indate;
        /**
         * price and cutmoney stay text; parse both before any arithmetic.
         */
        public String price;
        public String cutmoney;
        public String odatetime;
    }
}
