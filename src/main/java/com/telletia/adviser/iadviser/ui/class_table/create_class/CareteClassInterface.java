/*
 * Callback contract that a view implements so CreateClassPresenter can hand back the parsed
 * catalog, student and chapter results, report a catalog failure, and signal that the open-class
 * request succeeded.
 */
package com.telletia.adviser.iadviser.ui.class_table.create_class;

import com.telletia.adviser.iadviser.bean.ClassChapterBean;
import com.telletia.adviser.iadviser.bean.CourseCatalog;
import com.telletia.adviser.iadviser.bean.MyStudentBean;

public interface CareteClassInterface{

    void retrunCourseCatalog(CourseCatalog bean);

    void getCourseCatalogFail();

    void retrunSelecteStudent(MyStudentBean bean);

    void retrunCourseChapter(ClassChapterBean beanList);

    void YueKeRequestResult();

}
