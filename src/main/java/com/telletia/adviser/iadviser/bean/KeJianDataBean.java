/*
 * Page list of one folder; each page has an id and a fileurl, both read-only strings.
 */
package com.telletia.adviser.iadviser.bean;

import java.util.List;

/** Reply of my/queryWboardByid: the pages of a courseware folder. */
public class KeJianDataBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        /**
         * Holds a single page, unlike MyKeJianBean.fileurl, which joins several.
         */
        private String fileurl;

        public String getId() {
            return id;
        }

        public String getFileurl() {
            return fileurl;
        }
    }
}
