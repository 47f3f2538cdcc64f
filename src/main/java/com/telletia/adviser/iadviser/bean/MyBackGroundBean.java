/*
 * Both the outer wrapper and each entry are Serializable, so the whole set, not just one image,
 * can be put into an Intent.
 */
package com.telletia.adviser.iadviser.bean;

import java.io.Serializable;
import java.util.List;

/** Reply of common/backimgList: preset backgrounds; travels to ImagePagerActivity. */
public class MyBackGroundBean implements Serializable {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * The only field in an entry; it is read-only.
         */
        private String paramimg;

        public String getParamimg() {
            return paramimg;
        }
    }
}
