/*
 * Card search result. Only DataBean is Serializable, so single entries can be passed between
 * screens but the outer list wrapper cannot.
 */
package com.telletia.adviser.iadviser.bean;

import java.io.Serializable;
import java.util.List;

/** Reply of customer/queryTeacherByName: advisers whose card can be sent in chat. */
public class MingPianBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /** An adviser's card; travels back to ChatActivity as the "data" extra. */
    public static class DataBean implements Serializable {
        /**
         * The five fields mirror GuWenBean.MytecherBean, but this type has no setters and is
         * Serializable.
         */
        private String id;
        private String username;
        private String number;
        private String usign;
        private String headimg;

        public String getId() {
            return id;
        }

        public String getUsername() {
            return username;
        }

        public String getNumber() {
            return number;
        }

        public String getUsign() {
            return usign;
        }

        public String getHeadimg() {
            return headimg;
        }
    }
}
