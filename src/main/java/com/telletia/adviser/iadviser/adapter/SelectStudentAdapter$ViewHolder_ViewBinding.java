/*
 * Binds the four views of a SelectStudentAdapter.ViewHolder from a row view by id and releases
 * them again. The constructor fills the holder's fields, failing if a view is missing or has the
 * wrong type. unbind nulls those fields and the kept target, so the holder no longer holds the
 * row's views.
 */
package com.telletia.adviser.iadviser.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletia.adviser.iadviser.R;

public class SelectStudentAdapter$ViewHolder_ViewBinding<T extends SelectStudentAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SelectStudentAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup names the field in its failure message, so a missing id or a wrong view type
    // reports which holder field could not be filled.
    target.imgStudent = Utils.findRequiredViewAsType(source, R.id.img_student, "field 'imgStudent'", ImageView.class);
    target.imgIsSelect = Utils.findRequiredViewAsType(source, R.id.img_is_select, "field 'imgIsSelect'", ImageView.class);
    target.tvStudentName = Utils.findRequiredViewAsType(source, R.id.tv_student_name, "field 'tvStudentName'", TextView.class);
    target.rela = Utils.findRequiredViewAsType(source, R.id.rela, "field 'rela'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After a first unbind the target is null, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgStudent = null;
    target.imgIsSelect = null;
    target.tvStudentName = null;
    target.rela = null;

    this.target = null;
  }
}
