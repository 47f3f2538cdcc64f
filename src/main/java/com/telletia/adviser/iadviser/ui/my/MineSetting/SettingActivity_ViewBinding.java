/*
 * Butter Knife binding for SettingActivity. The constructor looks up each of the six annotated
 * views in the given root view by id, checks its type and assigns it to the matching field. unbind
 * sets those fields and the stored target back to null. The binding must exist before the activity
 * touches its views, and unbind can succeed only once.
 */
package com.telletia.adviser.iadviser.ui.my.MineSetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletia.adviser.iadviser.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SettingActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view is not of the
    // given class; the quoted field name is used in that error message.
    target.liner_setting_call = Utils.findRequiredViewAsType(source, R.id.liner_setting_call, "field 'liner_setting_call'", LinearLayout.class);
    target.liner_setting_del_cache = Utils.findRequiredViewAsType(source, R.id.liner_setting_del_cache, "field 'liner_setting_del_cache'", LinearLayout.class);
    target.liner_setting_exit = Utils.findRequiredViewAsType(source, R.id.liner_setting_exit, "field 'liner_setting_exit'", Button.class);
    target.liner_setting_setPay_pwd = Utils.findRequiredViewAsType(source, R.id.liner_setting_setPay_pwd, "field 'liner_setting_setPay_pwd'", LinearLayout.class);
    target.setting_layout_login_pwd = Utils.findRequiredViewAsType(source, R.id.setting_layout_login_pwd, "field 'setting_layout_login_pwd'", LinearLayout.class);
    target.tv_nums = Utils.findRequiredViewAsType(source, R.id.tv_nums, "field 'tv_nums'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already cleared and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.liner_setting_call = null;
    target.liner_setting_del_cache = null;
    target.liner_setting_exit = null;
    target.liner_setting_setPay_pwd = null;
    target.setting_layout_login_pwd = null;
    target.tv_nums = null;

    this.target = null;
  }
}
