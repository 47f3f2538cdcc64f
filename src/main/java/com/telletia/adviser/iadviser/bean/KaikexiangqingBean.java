/*
 * Each room entry carries its own roomid and videoid, two string counters and the students in it;
 * everything is read-only through getters.
 */
package com.telletia.adviser.iadviser.bean;

import java.util.List;

/** Reply of my/myClassroom with a videoid: the rooms opened for one course. */
public class KaikexiangqingBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String roomid;
        private String videoid;
        /**
         * coursesum and lastsum are strings; any arithmetic between them must parse both first and
         * allow for null.
         */
        private String coursesum;
        private String lastsum;
        private List<StuarrayBean> stuarray;

        public String getRoomid() {
            return roomid;
        }

        public String getVideoid() {
            return videoid;
        }

        public String getCoursesum() {
            return coursesum;
        }

        public String getLastsum() {
            return lastsum;
        }

        public List<StuarrayBean> getStuarray() {
            return stuarray;
        }

        /**
         * A student in the room, reduced to an id and a headimg.
         */
        public static class StuarrayBean {
            private String id;
            private String headimg;

            public String getId() {
                return id;
            }

            public String getHeadimg() {
                return headimg;
            }
        }
    }
}
