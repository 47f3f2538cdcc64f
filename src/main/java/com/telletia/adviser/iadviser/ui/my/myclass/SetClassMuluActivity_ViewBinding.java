/*
 * Binds the two annotated views of SetClassMuluActivity by id from a root view, each through
 * Utils.findRequiredViewAsType, which fails when the id is missing or the view is of another
 * class. unbind nulls both fields and then drops the target, so a second call throws
 * IllegalStateException.
 */
package com.telletia.adviser.iadviser.ui.my.myclass;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletia.adviser.iadviser.R;

public class SetClassMuluActivity_ViewBinding<T extends SetClassMuluActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SetClassMuluActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.classmuluOk = Utils.findRequiredViewAsType(source, R.id.classmuluOk, "field 'classmuluOk'", TextView.class);
    target.kechengmuuluList = Utils.findRequiredViewAsType(source, R.id.kechengmuuluList, "field 'kechengmuuluList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.classmuluOk = null;
    target.kechengmuuluList = null;

    this.target = null;
  }
}
