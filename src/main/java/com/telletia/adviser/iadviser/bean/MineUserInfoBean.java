/*
 * Single-object reply: data holds one profile, not a list. The profile is flat and read-only;
 * every field is a string except the tlabel list, so counts, price and dates all stay text.
 * Several names match GuWenDetailsBean.DetailBean (tnumber, picurl, tsign, price, fans,
 * introduction, tlabel), and backimg matches GuWenDetailsBean.backimg, although this type is not
 * Serializable.
 */
package com.telletia.adviser.iadviser.bean;

import java.util.List;

/** Reply of my/personalInfo: the adviser's own profile. */
public class MineUserInfoBean {

    /**
     * One object, not a list: it stays null if the reply lacks data, so every caller of getData
     * must check for null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Getters only, so edits to the profile cannot be written back into this object.
     */
    public static class DataBean {
        private String id;
        private String tnumber;
        private String name;
        private String nickname;
        private String picurl;
        private String backimg;
        private String tsign;
        /**
         * sex and role are strings, so test them with equals rather than ==.
         */
        private String sex;
        private String role;
        private String area;
        /**
         * birthday is unparsed text; any date handling must parse it first.
         */
        private String birthday;
        private String email;
        private String phone;
        private String qqnumber;
        private String introduction;
        /**
         * price is text, like the price fields of MyClassBean and CourseCatalog.
         */
        private String price;
        /**
         * blogsum, fans and follows arrive as strings. Integer.parseInt on a null or non-digit
         * value throws NumberFormatException, so guard before doing arithmetic.
         */
        private String blogsum;
        private String fans;
        private String follows;
        /**
         * The work block (companyname to companyaddress) and the school block (schoolname to
         * schooltime) are independent groups, and any field in them may be null.
         */
        private String companyname;
        private String department;
        private String worktime;
        private String companyaddress;
        private String schoolname;
        private String schooltype;
        private String majorin;
        private String schooltime;
        /**
         * introvideo and intropic are single strings, unlike MyClassBean.picintroduction, which is
         * a list.
         */
        private String introvideo;
        private String intropic;
        /**
         * tlabel is the only list here; it may be null rather than empty.
         */
        private List<String> tlabel;

        public String getId() {
            return id;
        }

        public String getTnumber() {
            return tnumber;
        }

        public String getName() {
            return name;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPicurl() {
            return picurl;
        }

        public String getBackimg() {
            return backimg;
        }

        public String getTsign() {
            return tsign;
        }

        public String getSex() {
            return sex;
        }

        public String getRole() {
            return role;
        }

        public String getArea() {
            return area;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getEmail() {
            return email;
        }

        public String getPhone() {
            return phone;
        }

        public String getQqnumber() {
            return qqnumber;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getPrice() {
            return price;
        }

        public String getBlogsum() {
            return blogsum;
        }

        public String getFans() {
            return fans;
        }

        public String getFollows() {
            return follows;
        }

        public String getCompanyname() {
            return companyname;
        }

        public String getDepartment() {
            return department;
        }

        public String getWorktime() {
            return worktime;
        }

        public String getCompanyaddress() {
            return companyaddress;
        }

        public String getSchoolname() {
            return schoolname;
        }

        public String getSchooltype() {
            return schooltype;
        }

        public String getMajorin() {
            return majorin;
        }

        public String getSchooltime() {
            return schooltime;
        }

        public String getIntrovideo() {
            return introvideo;
        }

        public String getIntropic() {
            return intropic;
        }

        public List<String> getTlabel() {
            return tlabel;
        }
    }
}
