/*
 * Binds SelectStudentActivity's five view fields by id from a source view and clears them again on
 * unbind. The constructor looks each id up with Utils.findRequiredViewAsType, which uses the field
 * name in its error when a view is missing or of another type. unbind sets every field and the
 * stored target to null, so a second call finds no target and throws IllegalStateException.
 */
package com.telletia.adviser.iadviser.ui.class_table;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletia.adviser.iadviser.R;

/**
 * 用于优化findViewById
 *
 */

public class SelectStudentActivity_ViewBinding<T extends SelectStudentActivity> implements Unbinder {
  /**
   * Activity being bound; it becomes null after unbind, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  @UiThread
  public SelectStudentActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
    target.gridStudent = Utils.findRequiredViewAsType(source, R.id.grid_student, "field 'gridStudent'", GridView.class);
    target.radioSelectType = Utils.findRequiredViewAsType(source, R.id.radio_select_type, "field 'radioSelectType'", RadioGroup.class);
    target.listStartStudent = Utils.findRequiredViewAsType(source, R.id.list_start_student, "field 'listStartStudent'", ListView.class);
    target.tvConfirmStudent = Utils.findRequiredViewAsType(source, R.id.tv_confirm_student, "field 'tvConfirmStudent'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvHeaderTitle = null;
    target.gridStudent = null;
    target.radioSelectType = null;
    target.listStartStudent = null;
    target.tvConfirmStudent = null;

    this.target = null;
  }
}
