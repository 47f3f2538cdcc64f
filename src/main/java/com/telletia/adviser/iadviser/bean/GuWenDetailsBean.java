/*
 * Every nested type is Serializable so the whole tree can go into a Bundle. Adding a field whose
 * type is not Serializable would make that fail at runtime with NotSerializableException.
 */
package com.telletia.adviser.iadviser.bean;

import java.io.Serializable;
import java.util.List;

/** Reply of my/teacherDetail; handed to the detail fragments as the "data" argument. */
public class GuWenDetailsBean implements Serializable {

    public String backimg;
    public String isfollow;
    public DetailBean detail;
    public List<StulistBean> stulist;
    /**
     * totalstu and totalchatgroup are strings received as-is; they are not derived from the sizes
     * of stulist or chatgrouplist here.
     */
    public String totalstu;
    public String totalchatgroup;
    public List<CommentlistBean> commentlist;
    /**
     * Reuses FindInformationBean's ChatGroupBean, which is why that type must stay Serializable.
     */
    public List<FindInformationBean.DataBean.ChatGroupBean> chatgrouplist;

    public static class DetailBean implements Serializable {
        public String tnumber;
        public String picurl;
        public String tsign;
        public String price;
        public String fans;
        public String coursetime;
        public String introduction;
        /**
         * score is a string here but a float in PingJiaBean and CommentBean.
         */
        public String score;
        public List<String> tlabel;
    }

    public static class StulistBean implements Serializable {
        public String headimg;
    }

    public static class CommentlistBean implements Serializable {
        public String sponorhead;
        public String sponorname;
        public String sponorid;
        public String commentstime;
        public String content;
    }
}
