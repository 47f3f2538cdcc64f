/*
 * One course as a read-only Serializable record. id is the only int; prices, counts, dates and
 * status fields are all strings, and two fields are string lists.
 */
package com.telletia.adviser.iadviser.bean;

import java.io.Serializable;
import java.util.List;

/** A course of my/queryMyVideo; travels to the course screens as the "data" extra. */
public class MyClassBean implements Serializable {

    /**
     * An int, unlike the string ids of CourseCatalog and OrderListBean.videoid, so convert one
     * side when comparing across them.
     */
    private int id;
    private String title;
    private String picurl;
    /**
     * price and beforeprice are both strings; any difference between them needs both parsed first,
     * and either may be null.
     */
    private String price;
    private String beforeprice;
    private String coursesum;
    private String percoursetime;
    /**
     * starttime, endtime and indate stay unparsed text.
     */
    private String starttime;
    private String endtime;
    private String indate;
    private String introduction;
    private String buyers;
    /**
     * videotype and vstatus are strings; compare them with equals, never with ==.
     */
    private String videotype;
    private String vstatus;
    private String subject;
    private String grade;
    private String stage;
    /**
     * picintroduction and vlabel may be null rather than empty; check them before iterating.
     */
    private List<String> picintroduction;
    private List<String> vlabel;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPicurl() {
        return picurl;
    }

    public String getPrice() {
        return price;
    }

    public String getBeforeprice() {
        return beforeprice;
    }

    public String getCoursesum() {
        return coursesum;
    }

    public String getPercoursetime() {
        return percoursetime;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getIndate() {
        return indate;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getBuyers() {
        return buyers;
    }

    public String getVideotype() {
        return videotype;
    }

    public String getVstatus() {
        return vstatus;
    }

    public String getSubject() {
        return subject;
    }

    public String getGrade() {
        return grade;
    }

    public String getStage() {
        return stage;
    }

    public List<String> getPicintroduction() {
        return picintroduction;
    }

    public List<String> getVlabel() {
        return vlabel;
    }
}
