/*
 * Binds the three views of SetImageActivity into its fields and clears them again. The constructor
 * looks up each view by ID in the given root and casts it, and unbind nulls the same fields and
 * drops the target.
 */
package com.telletia.adviser.iadviser.ui.my.shipinjianjie;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletia.adviser.iadviser.R;

public class SetImageActivity_ViewBinding<T extends SetImageActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SetImageActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the ID is missing from the layout or the view has another
    // type; the quoted field name is used in that error.
    target.shipinjianjieOk = Utils.findRequiredViewAsType(source, R.id.shipinjianjieOk, "field 'shipinjianjieOk'", TextView.class);
    target.shipinfengmian = Utils.findRequiredViewAsType(source, R.id.shipinfengmian, "field 'shipinfengmian'", ImageView.class);
    target.bianjifengmainShiPin = Utils.findRequiredViewAsType(source, R.id.bianjifengmainShiPin, "field 'bianjifengmainShiPin'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.shipinjianjieOk = null;
    target.shipinfengmian = null;
    target.bianjifengmainShiPin = null;

    this.target = null;
  }
}
