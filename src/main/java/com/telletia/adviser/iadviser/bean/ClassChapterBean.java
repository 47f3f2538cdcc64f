/*
 * Each chapter keeps id, title and subnumber as strings, plus one client-side boolean that stays
 * false unless set.
 */
package com.telletia.adviser.iadviser.bean;

import java.util.List;

/** Chapter list of a course (homepage/querySubVideo, schedule/querySubVideo, schedule/querySubByRoomid). */
public class ClassChapterBean {

    public List<DataBean> data;

    public static class DataBean {
        public String id;
        public String title;
        public String subnumber;
        /** Selection flag kept by the chapter list, not part of the reply. */
        public boolean isSelect;
    }
}
