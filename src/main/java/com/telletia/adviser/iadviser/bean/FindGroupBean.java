/*
 * Search result: a list of group entries, each read through getters only.
 */
package com.telletia.adviser.iadviser.bean;

import java.util.List;

/** Reply of homepage/chatGroupQuery: groups found by name. */
public class FindGroupBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Shares tid, tname, icon and intro with FindInformationBean.DataBean.ChatGroupBean, which
         * has no creator and uses public fields instead of getters.
         */
        private String tid;
        private String tname;
        private String icon;
        private String intro;
        private String creator;

        public String getTid() {
            return tid;
        }

        public String getTname() {
            return tname;
        }

        public String getIcon() {
            return icon;
        }

        public String getIntro() {
            return intro;
        }

        public String getCreator() {
            return creator;
        }
    }
}
