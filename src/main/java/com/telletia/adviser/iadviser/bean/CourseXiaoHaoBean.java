/*
 * Same shape as MyStudentClassxiaohaoBean, but with public fields instead of getters.
 */
package com.telletia.adviser.iadviser.bean;

import java.util.List;

/** Lesson-consumption log of a course (my/queryClasslog shape): chapters used per time. */
public class CourseXiaoHaoBean {

    public List<DataBean> data;

    public static class DataBean {
        public String time;
        public List<String> subs;
    }
}
