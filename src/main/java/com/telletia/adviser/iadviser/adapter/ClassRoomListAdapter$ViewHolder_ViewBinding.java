/*
 * Binds the twelve view fields of ClassRoomListAdapter.ViewHolder to the views of one row and
 * later clears them. The constructor looks up each view by resource id under source and stores it
 * in target, and unbind nulls every field and then its own reference, so unbind can succeed only
 * once per instance.
 */
package com.telletia.adviser.iadviser.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletia.adviser.iadviser.R;

public class ClassRoomListAdapter$ViewHolder_ViewBinding<T extends ClassRoomListAdapter.ViewHolder> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  protected T target;

  @UiThread
  public ClassRoomListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing under source or the view is not of the
    // given class, and the quoted field name appears in that error; the fields are assigned
    // directly, so they must not be private in ViewHolder.
    target.imgClass = Utils.findRequiredViewAsType(source, R.id.img_class, "field 'imgClass'", ImageView.class);
    target.tcClassType = Utils.findRequiredViewAsType(source, R.id.tc_class_type, "field 'tcClassType'", TextView.class);
    target.tvClassTitle = Utils.findRequiredViewAsType(source, R.id.tv_class_title, "field 'tvClassTitle'", TextView.class);
    target.tvStudentNum = Utils.findRequiredViewAsType(source, R.id.tv_student_num, "field 'tvStudentNum'", TextView.class);
    target.imgStudent1 = Utils.findRequiredViewAsType(source, R.id.img_student1, "field 'imgStudent1'", ImageView.class);
    target.imgStudent2 = Utils.findRequiredViewAsType(source, R.id.img_student2, "field 'imgStudent2'", ImageView.class);
    target.imgStudent3 = Utils.findRequiredViewAsType(source, R.id.img_student3, "field 'imgStudent3'", ImageView.class);
    target.linImg = Utils.findRequiredViewAsType(source, R.id.lin_img, "field 'linImg'", LinearLayout.class);
    target.tvClassTime = Utils.findRequiredViewAsType(source, R.id.tv_class_time, "field 'tvClassTime'", TextView.class);
    target.tvNoticeStudent = Utils.findRequiredViewAsType(source, R.id.tv_notice_student, "field 'tvNoticeStudent'", TextView.class);
    target.tvIntoClassroom = Utils.findRequiredViewAsType(source, R.id.tv_into_classroom, "field 'tvIntoClassroom'", TextView.class);
    target.tv_label = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tv_label'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of doing nothing, because the first call already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgClass = null;
    target.tcClassType = null;
    target.tvClassTitle = null;
    target.tvStudentNum = null;
    target.imgStudent1 = null;
    target.imgStudent2 = null;
    target.imgStudent3 = null;
    target.linImg = null;
    target.tvClassTime = null;
    target.tvNoticeStudent = null;
    target.tvIntoClassroom = null;
    target.tv_label = null;

    this.target = null;
  }
}
