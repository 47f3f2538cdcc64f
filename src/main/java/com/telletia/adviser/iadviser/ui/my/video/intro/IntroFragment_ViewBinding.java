/*
 * Connects IntroFragment's view fields to the views of its inflated layout and clears them again.
 * The constructor looks each view up by id under source and casts it to the field's type. unbind
 * sets every one of those fields to null and drops the target, so the fragment must not touch them
 * afterwards.
 */
package com.telletia.adviser.iadviser.ui.my.video.intro;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletia.adviser.iadviser.R;

public class IntroFragment_ViewBinding<T extends IntroFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public IntroFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing under source or the view is not of the
    // given class; the quoted field name goes into that error message.
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tvCourseName'", TextView.class);
    target.tvCourseTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_course_teacher_name, "field 'tvCourseTeacherName'", TextView.class);
    target.tvCoursePrice = Utils.findRequiredViewAsType(source, R.id.tv_course_price, "field 'tvCoursePrice'", TextView.class);
    target.tvCourseIntro = Utils.findRequiredViewAsType(source, R.id.tv_course_intro, "field 'tvCourseIntro'", TextView.class);
    target.layoutCourseTime = Utils.findRequiredViewAsType(source, R.id.layout_course_time, "field 'layoutCourseTime'", LinearLayout.class);
    target.tvCourseTime = Utils.findRequiredViewAsType(source, R.id.tv_course_time, "field 'tvCourseTime'", TextView.class);
    target.grid_tag = Utils.findRequiredViewAsType(source, R.id.grid_tag, "field 'grid_tag'", GridView.class);
    target.tvCourseType = Utils.findRequiredViewAsType(source, R.id.tv_course_type, "field 'tvCourseType'", TextView.class);
    target.tvCourseBottomTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_bottom_title, "field 'tvCourseBottomTitle'", TextView.class);
    target.tvCourseBottomContent = Utils.findRequiredViewAsType(source, R.id.tv_course_bottom_content, "field 'tvCourseBottomContent'", TextView.class);
    target.tvCourseCatalog = Utils.findRequiredViewAsType(source, R.id.tv_course_catalog, "field 'tvCourseCatalog'", TextView.class);
    target.layoutCourseCatalog = Utils.findRequiredViewAsType(source, R.id.layout_course_catalog, "field 'layoutCourseCatalog'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCourseName = null;
    target.tvCourseTeacherName = null;
    target.tvCoursePrice = null;
    target.tvCourseIntro = null;
    target.layoutCourseTime = null;
    target.tvCourseTime = null;
    target.grid_tag = null;
    target.tvCourseType = null;
    target.tvCourseBottomTitle = null;
    target.tvCourseBottomContent = null;
    target.tvCourseCatalog = null;
    target.layoutCourseCatalog = null;

    // Dropping the reference releases the fragment and makes any later unbind call fail the check
    // above.
    this.target = null;
  }
}
