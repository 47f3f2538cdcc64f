/*
 * Connects the two annotated view fields of MyStudentActivity to the views in its layout by id,
 * and clears them again. The constructor fills the fields from the source view. unbind nulls them
 * and works only once, since a second call finds target null and throws IllegalStateException.
 */
package com.telletia.adviser.iadviser.ui.my.mystudent02;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletia.adviser.iadviser.R;

public class MyStudentActivity_ViewBinding<T extends MyStudentActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyStudentActivity_ViewBinding(T target, View source) {
    this.target = target;

    // These lookups are required, so a layout missing either id fails here instead of leaving a
    // null field.
    target.myStudentShaixuan = Utils.findRequiredViewAsType(source, R.id.myStudentShaixuan, "field 'myStudentShaixuan'", TextView.class);
    target.myStudentGridView = Utils.findRequiredViewAsType(source, R.id.myStudentGridView, "field 'myStudentGridView'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myStudentShaixuan = null;
    target.myStudentGridView = null;

    this.target = null;
  }
}
