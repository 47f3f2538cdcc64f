/*
 * Attaches the confirm button and the two password fields of SettingPayUnNextActivity by resource
 * id when constructed, and clears them on unbind. unbind may be called only once.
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

public class SettingPayUnNextActivity_ViewBinding<T extends SettingPayUnNextActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SettingPayUnNextActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing from the layout or the
    // view is of another type, so a layout change shows up on opening.
    target.setting_text_setPaypwd_ok = Utils.findRequiredViewAsType(source, R.id.setting_text_setPaypwd_ok, "field 'setting_text_setPaypwd_ok'", TextView.class);
    target.setting_edit_setPaypwd_newpwd = Utils.findRequiredViewAsType(source, R.id.setting_edit_setPaypwd_newpwd, "field 'setting_edit_setPaypwd_newpwd'", EditText.class);
    target.setting_edit_setPaypwd_newpwd02 = Utils.findRequiredViewAsType(source, R.id.setting_edit_setPaypwd_newpwd02, "field 'setting_edit_setPaypwd_newpwd02'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is set to null at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.setting_text_setPaypwd_ok = null;
    target.setting_edit_setPaypwd_newpwd = null;
    target.setting_edit_setPaypwd_newpwd02 = null;

    this.target = null;
  }
}
