/*
 * Connects AllMyStudentActivity's four view fields to the views with matching ids in the source
 * view, and releases them again. The constructor fails if any of them is missing or has another
 * type, allMyStuEdit and chaunyonghuLay included, so the layout must provide all four. unbind
 * nulls each field and the stored target; calling it a second time throws.
 */
package com.telletia.adviser.iadviser.ui.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletia.adviser.iadviser.R;

public class AllMyStudentActivity_ViewBinding<T extends AllMyStudentActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AllMyStudentActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.AddStudentJoin = Utils.findRequiredViewAsType(source, R.id.AddStudentJoin, "field 'AddStudentJoin'", TextView.class);
    target.myallstudentList = Utils.findRequiredViewAsType(source, R.id.myallstudentList, "field 'myallstudentList'", ListView.class);
    target.allMyStuEdit = Utils.findRequiredViewAsType(source, R.id.allMyStuEdit, "field 'allMyStuEdit'", EditText.class);
    target.chaunyonghuLay = Utils.findRequiredViewAsType(source, R.id.chaunyonghuLay, "field 'chaunyonghuLay'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means an earlier unbind already cleared the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.AddStudentJoin = null;
    target.myallstudentList = null;
    target.allMyStuEdit = null;
    target.chaunyonghuLay = null;

    this.target = null;
  }
}
