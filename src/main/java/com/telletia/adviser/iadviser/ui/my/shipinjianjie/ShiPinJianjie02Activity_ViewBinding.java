/*
 * Binds the edit, cover and play views of ShiPinJianjie02Activity into its fields and clears them.
 * Each view is looked up by ID and cast to its required type, and unbind nulls those fields and
 * throws if it is called twice.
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

public class ShiPinJianjie02Activity_ViewBinding<T extends ShiPinJianjie02Activity> implements Unbinder {
  protected T target;

  @UiThread
  public ShiPinJianjie02Activity_ViewBinding(T target, View source) {
    this.target = target;

    target.shipinjianjieEdit = Utils.findRequiredViewAsType(source, R.id.shipinjianjieEdit, "field 'shipinjianjieEdit'", TextView.class);
    target.shipinfengmian = Utils.findRequiredViewAsType(source, R.id.shipinfengmian, "field 'shipinfengmian'", ImageView.class);
    target.shipinPlay = Utils.findRequiredViewAsType(source, R.id.shipinPlay, "field 'shipinPlay'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.shipinjianjieEdit = null;
    target.shipinfengmian = null;
    target.shipinPlay = null;

    this.target = null;
  }
}
