package com.telletia.adviser.iadviser.ui.my.myclass;

import com.telletia.adviser.iadviser.ui.my.mystudent02.MyStudentTimeJiLuActivity;

/**
 * 课程消耗记录 of one student in one class: the same "userid"/"videoid" extras and
 * my/queryClasslog list as MyStudentTimeJiLuActivity.
 */
public class CourseXiaoHaoDetailActivity extends MyStudentTimeJiLuActivity {
}
