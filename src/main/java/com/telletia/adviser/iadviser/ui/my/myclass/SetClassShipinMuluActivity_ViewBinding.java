/*
 * Butter Knife binder that fills SetClassShipinMuluActivity's view fields from a source view and
 * clears them again. The constructor looks up each id and casts the view, throwing if a view is
 * missing or of another type. unbind nulls the fields and the stored target, so it can run only
 * once.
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

public class SetClassShipinMuluActivity_ViewBinding<T extends SetClassShipinMuluActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SetClassShipinMuluActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.classShipinMuluOk = Utils.findRequiredViewAsType(source, R.id.classShipinMuluOk, "field 'classShipinMuluOk'", TextView.class);
    target.kechengShipinMuluList = Utils.findRequiredViewAsType(source, R.id.kechengShipinMuluList, "field 'kechengShipinMuluList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.classShipinMuluOk = null;
    target.kechengShipinMuluList = null;

    this.target = null;
  }
}
