/*
 * Binds the three views named by QunAllStudentActivity's @BindView fields, looking each one up by
 * id in the source view with a type check. unbind sets those fields back to null.
 */
package com.telletia.adviser.iadviser.ui.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletia.adviser.iadviser.R;

public class QunAllStudentActivity_ViewBinding<T extends QunAllStudentActivity> implements Unbinder {
  /**
   * The bound activity. It is set on construction and cleared by unbind.
   */
  protected T target;

  @UiThread
  public QunAllStudentActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.AddStudentJoin = Utils.findRequiredViewAsType(source, R.id.AddStudentJoin, "field 'AddStudentJoin'", TextView.class);
    target.myallstudentList = Utils.findRequiredViewAsType(source, R.id.myallstudentList, "field 'myallstudentList'", ListView.class);
    target.allMyStuEdit = Utils.findRequiredViewAsType(source, R.id.allMyStuEdit, "field 'allMyStuEdit'", EditText.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of nulling the fields again, because the first call already
    // cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.AddStudentJoin = null;
    target.myallstudentList = null;
    target.allMyStuEdit = null;

    this.target = null;
  }
}
