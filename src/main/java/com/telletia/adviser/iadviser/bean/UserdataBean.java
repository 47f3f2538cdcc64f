/*
 * Wraps one UserdetailBean of profile fields, all read-only strings with no setters, so only
 * reflection-based parsing can fill them.
 */
package com.telletia.adviser.iadviser.bean;

/** Reply of my/otherDetail: a student's profile. */
public class UserdataBean {

    private UserdetailBean userdetail;

    public UserdetailBean getUserdetail() {
        return userdetail;
    }

    /**
     * Every value is a String, including the counts fans and coursetime and the isfollow flag, so
     * callers must parse or compare text. Each field stays null until it is filled.
     */
    public static class UserdetailBean {
        private String number;
        private String username;
        private String usign;
        private String headimg;
        private String backimg;
        private String fans;
        private String coursetime;
        private String isfollow;

        public String getNumber() {
            return number;
        }

        public String getUsername() {
            return username;
        }

        public String getUsign() {
            return usign;
        }

        public String getHeadimg() {
            return headimg;
        }

        public String getBackimg() {
            return backimg;
        }

        public String getFans() {
            return fans;
        }

        public String getCoursetime() {
            return coursetime;
        }

        public String getIsfollow() {
            return isfollow;
        }
    }
}
