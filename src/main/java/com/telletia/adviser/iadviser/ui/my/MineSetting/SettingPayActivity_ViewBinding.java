/*
 * Connects SettingPayActivity's two button fields to their views through Butter Knife and releases
 * them later. The constructor finds each required id under source and casts it to Button. unbind
 * nulls both fields and the target, so it can run only once.
 */
package com.telletia.adviser.iadviser.ui.my.MineSetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletia.adviser.iadviser.R;

public class SettingPayActivity_ViewBinding<T extends SettingPayActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SettingPayActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.setting_button_pwd_have = Utils.findRequiredViewAsType(source, R.id.setting_button_pwd_have, "field 'setting_button_pwd_have'", Button.class);
    target.setting_button_pwd_nohave = Utils.findRequiredViewAsType(source, R.id.setting_button_pwd_nohave, "field 'setting_button_pwd_nohave'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.setting_button_pwd_have = null;
    target.setting_button_pwd_nohave = null;

    this.target = null;
  }
}
