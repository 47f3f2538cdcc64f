/*
 * The list sits under the key courses, not data. Each entry is a read-only course card that
 * combines course fields with name and tnumber, which MineUserInfoBean also carries.
 */
package com.telletia.adviser.iadviser.bean;

import java.util.List;

/** Reply of personal/otherBuys: the courses a student bought. */
public class OtherUserBuyClass {

    /**
     * Null when the reply has no courses key.
     */
    private List<CoursesBean> courses;

    public List<CoursesBean> getCourses() {
        return courses;
    }

    public static class CoursesBean {
        /**
         * A string, unlike MyClassBean's int id.
         */
        private String id;
        private String videotype;
        private String title;
        /**
         * price and beforeprice stay strings; parse them before comparing, since as text "99"
         * sorts after "199".
         */
        private String price;
        private String beforeprice;
        private String picurl;
        private String name;
        private String tnumber;
        private String buyers;
        /**
         * May be null rather than empty.
         */
        private List<String> vlabel;

        public String getId() {
            return id;
        }

        public String getVideotype() {
            return videotype;
        }

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }

        public String getBeforeprice() {
            return beforeprice;
        }

        public String getPicurl() {
            return picurl;
        }

        public String getName() {
            return name;
        }

        public String getTnumber() {
            return tnumber;
        }

        public String getBuyers() {
            return buyers;
        }

        public List<String> getVlabel() {
            return vlabel;
        }
    }
}
