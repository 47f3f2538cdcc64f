/*
 * Attaches the four views of SettingPayUnHaveActivity by resource id when constructed, and sets
 * those fields back to null on unbind. The constructor must run before the activity uses any bound
 * field, and unbind may be called only once.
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

public class SettingPayUnHaveActivity_ViewBinding<T extends SettingPayUnHaveActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SettingPayUnHaveActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the given field text if the id is
    // missing from the layout or is not a TextView or EditText.
    target.srtting_text_setpayPwd_next = Utils.findRequiredViewAsType(source, R.id.srtting_text_setpayPwd_next, "field 'srtting_text_setpayPwd_next'", TextView.class);
    target.setting_edit_phone = Utils.findRequiredViewAsType(source, R.id.setting_edit_phone, "field 'setting_edit_phone'", EditText.class);
    target.setPayYZM = Utils.findRequiredViewAsType(source, R.id.setPayYZM, "field 'setPayYZM'", EditText.class);
    target.sendYzm = Utils.findRequiredViewAsType(source, R.id.send_yzm, "field 'sendYzm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.srtting_text_setpayPwd_next = null;
    target.setting_edit_phone = null;
    target.setPayYZM = null;
    // Nulling these fields is what the countdown timer's null checks rely on after the screen goes
    // away.
    target.sendYzm = null;

    this.target = null;
  }
}
