/*
 * Connects the two view fields of SetUserInfoqianmingActivity to views inside a source view and
 * clears them in unbind. Each lookup finds the id and casts the view to the field's type, and it
 * fails if the view is missing or of another class.
 */
package com.telletia.adviser.iadviser.ui.my.userinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletia.adviser.iadviser.R;

public class SetUserInfoqianmingActivity_ViewBinding<T extends SetUserInfoqianmingActivity> implements Unbinder {
  protected T target;

  /**
   * The quoted field names are used only as error text when a lookup fails.
   */
  @UiThread
  public SetUserInfoqianmingActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.set_userinfo_qianming = Utils.findRequiredViewAsType(source, R.id.set_userinfo_qianming, "field 'set_userinfo_qianming'", EditText.class);
    target.set_userinfo_ok = Utils.findRequiredViewAsType(source, R.id.set_userinfo_ok, "field 'set_userinfo_ok'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.set_userinfo_qianming = null;
    target.set_userinfo_ok = null;

    this.target = null;
  }
}
