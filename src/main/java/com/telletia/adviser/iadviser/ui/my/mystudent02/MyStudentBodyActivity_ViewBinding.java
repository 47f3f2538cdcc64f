/*
 * Connects the four clickable rows of MyStudentBodyActivity to its layout by id, and clears them
 * again. The constructor must run before the activity's setListener, which calls
 * setOnClickListener on all four fields. unbind nulls them and throws IllegalStateException on a
 * second call, because target is cleared at its end.
 */
package com.telletia.adviser.iadviser.ui.my.mystudent02;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletia.adviser.iadviser.R;

public class MyStudentBodyActivity_ViewBinding<T extends MyStudentBodyActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyStudentBodyActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id, or a view that is not a LinearLayout, fails at
    // bind time.
    target.MyStudentShengtiLay = Utils.findRequiredViewAsType(source, R.id.MyStudentShengtiLay, "field 'MyStudentShengtiLay'", LinearLayout.class);
    target.MyStudentQijuLay = Utils.findRequiredViewAsType(source, R.id.MyStudentQijuLay, "field 'MyStudentQijuLay'", LinearLayout.class);
    target.MyStudentYinshiLay = Utils.findRequiredViewAsType(source, R.id.MyStudentYinshiLay, "field 'MyStudentYinshiLay'", LinearLayout.class);
    target.MyStudentYunDongLay = Utils.findRequiredViewAsType(source, R.id.MyStudentYunDongLay, "field 'MyStudentYunDongLay'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.MyStudentShengtiLay = null;
    target.MyStudentQijuLay = null;
    target.MyStudentYinshiLay = null;
    target.MyStudentYunDongLay = null;

    this.target = null;
  }
}
