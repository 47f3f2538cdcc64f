/*
 * Butter Knife binder for SetMyClassRenshuActivity. The constructor finds classRenshuOk and
 * mClassRenshu in the source view by id, failing if either is missing or of the wrong type. unbind
 * clears both fields and the target so the activity no longer holds the views.
 */
package com.telletia.adviser.iadviser.ui.my.myclass;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletia.adviser.iadviser.R;

public class SetMyClassRenshuActivity_ViewBinding<T extends SetMyClassRenshuActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SetMyClassRenshuActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.classRenshuOk = Utils.findRequiredViewAsType(source, R.id.classRenshuOk, "field 'classRenshuOk'", TextView.class);
    target.mClassRenshu = Utils.findRequiredViewAsType(source, R.id.mClassRenshu, "field 'mClassRenshu'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.classRenshuOk = null;
    target.mClassRenshu = null;

    this.target = null;
  }
}
