/*
 * Only percoursetime is an int; price, coursesum and subnumber stay strings, so any arithmetic on
 * them must parse them first.
 */
package com.telletia.adviser.iadviser.bean;

import java.util.List;

/** Course list of schedule/queryVideo; also the chapters left in a room (schedule/queryRoomLastSub). */
public class CourseCatalog {

    public List<DataBean> data;

    public static class DataBean {
        public String id;
        public String title;
        public String picurl;
        public String price;
        public String coursesum;
        public int percoursetime;
        public String subnumber;
        /**
         * May be null rather than empty when the key is absent.
         */
        public List<String> vlabel;
    }
}
