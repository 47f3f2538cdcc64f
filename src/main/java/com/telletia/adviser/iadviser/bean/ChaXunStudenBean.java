/*
 * Wraps the student list as data; each entry keeps id, number, username, usign and headimg path as
 * strings.
 */
package com.telletia.adviser.iadviser.bean;

import java.util.List;

/** Reply of customer/searchMyStu: the adviser's students. */
public class ChaXunStudenBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Being a static nested class, each entry stands alone without an outer ChaXunStudenBean;
     * AllStudentBean reuses the whole shape by inheriting it.
     */
    public static class DataBean {
        private String id;
        private String number;
        private String username;
        private String usign;
        private String headimg;

        public String getId() {
            return id;
        }

        public String getNumber() {
            return number;
        }

        public String getUsername() {
            return username;
        }

        public String getUsign() {
            return usign;
        }

        public String getHeadimg() {
            return headimg;
        }
    }
}
