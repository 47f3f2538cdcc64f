/*
 * Album reply: each photo entry exposes id and photourl through getters.
 */
package com.telletia.adviser.iadviser.bean;

import java.util.List;

/** Reply of my/myPhoto: the adviser's album. */
public class MinePhotoBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The id is what sets this apart from OtherPicsBean, whose entries carry only photourl.
         */
        private String id;
        private String photourl;

        public String getId() {
            return id;
        }

        public String getPhotourl() {
            return photourl;
        }
    }
}
