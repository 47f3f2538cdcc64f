/*
 * Binds the time and detail text views of one consumption row to a
 * MyStudentClassTimexiaohaoAdapter.ViewHolder and clears them again in unbind. unbind throws if it
 * is called a second time, because it nulls the target after clearing each field.
 */
package com.telletia.adviser.iadviser.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletia.adviser.iadviser.R;

public class MyStudentClassTimexiaohaoAdapter$ViewHolder_ViewBinding<T extends MyStudentClassTimexiaohaoAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MyStudentClassTimexiaohaoAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.classtiemTime = Utils.findRequiredViewAsType(source, R.id.classtiem_time, "field 'classtiemTime'", TextView.class);
    // Both lookups throw if the id is missing under source or the view is not a TextView.
    target.classtiem_data = Utils.findRequiredViewAsType(source, R.id.classtiem_data, "field 'classtiem_data'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.classtiemTime = null;
    target.classtiem_data = null;

    this.target = null;
  }
}
