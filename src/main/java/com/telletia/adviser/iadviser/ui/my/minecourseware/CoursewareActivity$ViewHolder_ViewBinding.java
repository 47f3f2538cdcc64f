/*
 * Fills the three view fields of a CoursewareActivity.ViewHolder from an inflated dialog view, and
 * clears them again on unbind. The constructor looks up each view by id and expected type. A
 * second unbind throws, because target is already null.
 */
package com.telletia.adviser.iadviser.ui.my.minecourseware;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletia.adviser.iadviser.R;

public class CoursewareActivity$ViewHolder_ViewBinding<T extends CoursewareActivity.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CoursewareActivity$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is absent from source or
    // the view has another type, so the dialog layout must contain all three views.
    target.wenjainjiaName = Utils.findRequiredViewAsType(source, R.id.wenjainjiaName, "field 'wenjainjiaName'", EditText.class);
    target.quxiaoText = Utils.findRequiredViewAsType(source, R.id.quxiaoText, "field 'quxiaoText'", TextView.class);
    target.OkText = Utils.findRequiredViewAsType(source, R.id.OkText, "field 'OkText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.wenjainjiaName = null;
    target.quxiaoText = null;
    target.OkText = null;

    this.target = null;
  }
}
