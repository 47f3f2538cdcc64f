/*
 * Holds a list of student entries whose public fields are read and written directly, with no
 * accessors or checks.
 */
package com.telletia.adviser.iadviser.bean;

import java.util.List;

/** Reply of homepage/queryStudentByid: an adviser's students. */
public class StudentListBean {

    public List<DataBean> data;

    public static class DataBean {
        public String id;
        public String number;
        public String username;
        public String headimg;
    }
}
