/*
 * Butter Knife binder for SetMyClassShulingActivity. It looks up classshuliangOk and mClassKeshi
 * by id, casts them to their declared types and sets them on the target. unbind nulls both fields
 * and drops the target.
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

public class SetMyClassShulingActivity_ViewBinding<T extends SetMyClassShulingActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SetMyClassShulingActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.classshuliangOk = Utils.findRequiredViewAsType(source, R.id.classshuliangOk, "field 'classshuliangOk'", TextView.class);
    target.mClassKeshi = Utils.findRequiredViewAsType(source, R.id.mClassKeshi, "field 'mClassKeshi'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.classshuliangOk = null;
    target.mClassKeshi = null;

    this.target = null;
  }
}
