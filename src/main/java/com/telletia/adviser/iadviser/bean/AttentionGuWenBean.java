/*
 * Read-only view of one followed adviser: id, tnumber, name and picture path as strings, with
 * getters and no setters.
 */
package com.telletia.adviser.iadviser.bean;

/** One followed adviser of the Tfollows array (my/followTeachers, personal/followTeachers). */
public class AttentionGuWenBean {

    private String id;
    private String tnumber;
    private String name;
    private String picurl;

    public String getId() {
        return id;
    }

    public String getTnumber() {
        return tnumber;
    }

    public String getName() {
        return name;
    }

    public String getPicurl() {
        return picurl;
    }
}
