/*
 * Lists class rooms, each with its course, time range, buyer count, sub-video ids and the students
 * in it.
 */
package com.telletia.adviser.iadviser.bean;

import java.io.Serializable;
import java.util.List;

/** Reply of my/myClassroom (ClassRoomListActivity): the adviser's class rooms. */
public class ClassRoomListBean {

    public List<DataBean> data;

    public static class DataBean {
        public String roomid;
        /**
         * videoid is the one int field here; the other ids, roomid included, are strings.
         */
        public int videoid;
        public String title;
        public String picurl;
        public String videotype;
        public String buys;
        public String starttime;
        public String endtime;
        public List<String> subvideoids;
        public List<StuarrayBean> stuarray;

        /** A student of the room; also parsed alone from my/queryStuByPublicID and handed on in Bundles. */
        public static class StuarrayBean implements Serializable {
            public String id;
            public String number;
            public String username;
            public String headimg;
            public String phone;
            /**
             * state is an int, unlike the string fields beside it.
             */
            public int state;
        }
    }
}
