/*
 * Holds one post from any of the replies named above. All fields are private with getters; every
 * one is a string except the like list, so coordinates and the comment count need parsing before
 * use.
 */
package com.telletia.adviser.iadviser.bean;

import java.util.List;

/** A blog post ("动态") of msg/queryBlog, msg/queryBlogDetail, my/queryMyBlog, my/teacherBlog, my/otherBlogs. */
public class DongTaiBean {

    private String id;
    private String pid;
    private String sender;
    private String senderid;
    private String sendername;
    private String senderpic;
    private String content;
    private String sendtime;
    private String senaddress;
    /**
     * lat and lng arrive as strings; parse both before using them as numbers, and allow for null.
     */
    private String lat;
    private String lng;
    private String imgurl;
    private String islike;
    /**
     * May be null rather than empty; check it before counting or iterating.
     */
    private List<String> likelist;
    private String commentssum;

    public String getId() {
        return id;
    }

    public String getPid() {
        return pid;
    }

    public String getSender() {
        return sender;
    }

    public String getSenderid() {
        return senderid;
    }

    public String getSendername() {
        return sendername;
    }

    public String getSenderpic() {
        return senderpic;
    }

    public String getContent() {
        return content;
    }

    public String getSendtime() {
        return sendtime;
    }

    public String getSenaddress() {
        return senaddress;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getIslike() {
        return islike;
    }

    /**
     * The only setter, so islike is the only field that can change after parsing. Changing it
     * leaves likelist and commentssum untouched, and they may disagree with it until the post is
     * loaded again.
     */
    public void setIslike(String islike) {
        this.islike = islike;
    }

    public List<String> getLikelist() {
        return likelist;
    }

    public String getCommentssum() {
        return commentssum;
    }
}
