/*
 * Connects SettingPayHaveActivity's confirm text view and three password fields to their views
 * through Butter Knife, and releases them later. The constructor finds each required id under
 * source and casts it to the field's type. unbind sets all four fields and the target back to
 * null.
 */
package com.telletia.adviser.iadviser.ui.my.MineSetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletia.adviser.iadviser.R;

public class SettingPayHaveActivity_ViewBinding<T extends SettingPayHaveActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SettingPayHaveActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.srtting_text_setpayPwd_ok = Utils.findRequiredViewAsType(source, R.id.srtting_text_setpayPwd_ok, "field 'srtting_text_setpayPwd_ok'", TextView.class);
    target.srtting_edit_oldpwd = Utils.findRequiredViewAsType(source, R.id.srtting_edit_oldpwd, "field 'srtting_edit_oldpwd'", EditText.class);
    target.srtting_edit_newpwd = Utils.findRequiredViewAsType(source, R.id.srtting_edit_newpwd, "field 'srtting_edit_newpwd'", EditText.class);
    target.srtting_edit_newpwd02 = Utils.findRequiredViewAsType(source, R.id.srtting_edit_newpwd02, "field 'srtting_edit_newpwd02'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time finds target already null and throws, so it must run at most
    // once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.srtting_text_setpayPwd_ok = null;
    target.srtting_edit_oldpwd = null;
    target.srtting_edit_newpwd = null;
    target.srtting_edit_newpwd02 = null;

    this.target = null;
  }
}
