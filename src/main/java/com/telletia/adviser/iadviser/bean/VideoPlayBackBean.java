/*
 * Describes one recorded playback item, with public fields plus getter and setter pairs. It is
 * Serializable so PlayBackService can receive it as the oldInfo intent extra, and its GsonUtils
 * JSON form is the string PlayBackService passes to delete the item's stored record.
 */
package com.telletia.adviser.iadviser.bean;

import java.io.Serializable;
import java.util.List;

public class VideoPlayBackBean implements Serializable {
    /**
     * Because stored records are deleted by matching the whole JSON string, adding, renaming or
     * retyping any field here changes that string, and records stored in the old form no longer
     * match.
     */
    public String title;
    public String videotype;
    public String picurl;
    public String coursesum;
    public List<String> subnumber;
    public String id;
    public String videoid;
    public String subvideoid;
    public String userid;
    public String logtime;
    public String logendtime;
    public String playurl;
    public String cutcoursesum;
    /**
     * The accessors are isUpLoad and setUpLoad, so bean-style tools see a property named upLoad,
     * while Gson, which reads fields, writes the name isUpLoad.
     */
    public boolean isUpLoad;


    /**
     * A list of sub-video ids kept alongside the single subvideoid; nothing in this class keeps
     * the two in step.
     */
    public List<String> subvideoids;

    public List<String> getSubvideoids() {
        return subvideoids;
    }

    public void setSubvideoids(List<String> subvideoids) {
        this.subvideoids = subvideoids;
    }


    public boolean isUpLoad() {
        return isUpLoad;
    }

    public void setUpLoad(boolean upLoad) {
        isUpLoad = upLoad;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideotype() {
        return videotype;
    }

    public void setVideotype(String videotype) {
        this.videotype = videotype;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public List<String> getSubnumber() {
        return subnumber;
    }

    public void setSubnumber(List<String> subnumber) {
        this.subnumber = subnumber;
    }

    public String getCoursesum() {
        return coursesum;
    }

    public void setCoursesum(String coursesum) {
        this.coursesum = coursesum;
    }

    public String getCutcoursesum() {
        return cutcoursesum;
    }

    public void setCutcoursesum(String cutcoursesum) {
        this.cutcoursesum = cutcoursesum;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVideoid() {
        return videoid;
    }

    public void setVideoid(String videoid) {
        this.videoid = videoid;
    }

    public String getSubvideoid() {
        return subvideoid;
    }

    public void setSubvideoid(String subvideoid) {
        this.subvideoid = subvideoid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getLogtime() {
        return logtime;
    }

    public void setLogtime(String logtime) {
        this.logtime = logtime;
    }

    public String getLogendtime() {
        return logendtime;
    }

    public void setLogendtime(String logendtime) {
        this.logendtime = logendtime;
    }

    public String getPlayurl() {
        return playurl;
    }

    public void setPlayurl(String playurl) {
        this.playurl = playurl;
    }
}
