/*
 * Binds the cancel and OK text views of the back-confirmation dialog's ViewHolder by id from the
 * inflated dialog view, failing when either is missing or not a TextView. unbind nulls both fields
 * and drops the target, so calling it twice throws IllegalStateException.
 */
package com.telletia.adviser.iadviser.ui.my.myclass;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletia.adviser.iadviser.R;

public class SetClassShipinDataMuluActivity$ViewHolder_ViewBinding<T extends SetClassShipinDataMuluActivity.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SetClassShipinDataMuluActivity$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.quixiaoText = Utils.findRequiredViewAsType(source, R.id.quixiaoText, "field 'quixiaoText'", TextView.class);
    target.okText = Utils.findRequiredViewAsType(source, R.id.okText, "field 'okText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.quixiaoText = null;
    target.okText = null;

    this.target = null;
  }
}
