/*
 * Binds the two buttons of the non-WiFi confirmation dialog into a
 * ShiPinjianjieActivity.ViewHolder: the constructor looks both TextViews up in the inflated dialog
 * view, and unbind clears them again.
 */
package com.telletia.adviser.iadviser.ui.my.shipinjianjie;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletia.adviser.iadviser.R;

public class ShiPinjianjieActivity$ViewHolder_ViewBinding<T extends ShiPinjianjieActivity.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ShiPinjianjieActivity$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.networkOk = Utils.findRequiredViewAsType(source, R.id.networkOk, "field 'networkOk'", TextView.class);
    target.networkOn = Utils.findRequiredViewAsType(source, R.id.networkOn, "field 'networkOn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.networkOk = null;
    target.networkOn = null;

    this.target = null;
  }
}
