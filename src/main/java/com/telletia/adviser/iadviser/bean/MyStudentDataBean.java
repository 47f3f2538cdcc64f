/*
 * Student list: each entry is a read-only record of id, number, username, headimg and phone.
 */
package com.telletia.adviser.iadviser.bean;

import java.util.List;

/** Reply of my/queryMystu: the adviser's students. */
public class MyStudentDataBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Has the same five fields as NumberOfBuyerBean.DataBean, but private with getters; the two
     * types are distinct, so neither can be passed where the other is expected.
     */
    public static class DataBean {
        private String id;
        private String number;
        private String username;
        private String headimg;
        private String phone;

        public String getId() {
            return id;
        }

        public String getNumber() {
            return number;
        }

        public String getUsername() {
            return username;
        }

        public String getHeadimg() {
            return headimg;
        }

        public String getPhone() {
            return phone;
        }
    }
}
