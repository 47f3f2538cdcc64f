/*
 * Two lists come from one reply: noclass holds students without a room, and hasclass holds rooms
 * with their members. Each side has a boolean the list sets locally; the JSON leaves it false.
 */
package com.telletia.adviser.iadviser.bean;

import java.util.List;

/** Reply of schedule/queryStuByVideoid and schedule/queryUserNoSub: buyers without a room, and the existing rooms. */
public class MyStudentBean {

    public List<DataBean> noclass;
    public List<HasClass> hasclass;

    public static class DataBean {
        public String id;
        public String headimg;
        public String username;
        public String number;
        public String phone;
        public String roomid;
        /** Selection flag kept by the list, not part of the reply. */
        public boolean isNotBanSelect;
    }

    /**
     * A room entry with roomid and members; its flag marks the whole room, since MembersBean has
     * no flag of its own.
     */
    public static class HasClass {
        public String roomid;
        public List<MembersBean> members;
        /** Selection flag kept by the list, not part of the reply. */
        public boolean isHasBanSelect;

        /**
         * The same fields as DataBean minus roomid and the flag.
         */
        public static class MembersBean {
            public String id;
            public String phone;
            public String number;
            public String headimg;
            public String username;
        }
    }
}
