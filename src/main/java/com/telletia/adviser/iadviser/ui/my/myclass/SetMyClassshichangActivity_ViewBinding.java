/*
 * Butter Knife binder for SetMyClassshichangActivity. The constructor finds liner01, liner02 and
 * liner03 by id as LinearLayouts, throwing if one is missing. unbind nulls the three fields and
 * the target.
 */
package com.telletia.adviser.iadviser.ui.my.myclass;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletia.adviser.iadviser.R;

public class SetMyClassshichangActivity_ViewBinding<T extends SetMyClassshichangActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SetMyClassshichangActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.liner01 = Utils.findRequiredViewAsType(source, R.id.liner01, "field 'liner01'", LinearLayout.class);
    target.liner02 = Utils.findRequiredViewAsType(source, R.id.liner02, "field 'liner02'", LinearLayout.class);
    target.liner03 = Utils.findRequiredViewAsType(source, R.id.liner03, "field 'liner03'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After the first unbind the target is null, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.liner01 = null;
    target.liner02 = null;
    target.liner03 = null;

    this.target = null;
  }
}
