/*
 * Album of another user; each entry holds only photourl and has no id, unlike MinePhotoBean.
 */
package com.telletia.adviser.iadviser.bean;

import java.util.List;

/** Reply of homepage/otherPhoto: someone's album. */
public class OtherPicsBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String photourl;

        /**
         * Returns null when the entry lacks the key.
         */
        public String getPhotourl() {
            return photourl;
        }
    }
}
