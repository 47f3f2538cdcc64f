/*
 * Connects SettingLoginPwdActivity's fields to the views of its inflated layout, and later
 * releases them. The constructor looks each view up by id in source, checks its type and stores it
 * in the target's field. unbind nulls the same seven fields and then drops the target.
 */
package com.telletia.adviser.iadviser.ui.my.MineSetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.telletia.adviser.iadviser.R;

public class SettingLoginPwdActivity_ViewBinding<T extends SettingLoginPwdActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SettingLoginPwdActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from source or the
    // view has another type, so the layout and the field types must match.
    target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'edtPassword'", EditText.class);
    target.imgCleanPwd = Utils.findRequiredViewAsType(source, R.id.img_clean_pwd, "field 'imgCleanPwd'", ImageView.class);
    target.btGetsmsCode = Utils.findRequiredViewAsType(source, R.id.bt_getsms_code, "field 'btGetsmsCode'", Button.class);
    target.editSmscode = Utils.findRequiredViewAsType(source, R.id.edit_smscode, "field 'editSmscode'", EditText.class);
    target.srtting_text_setloginPwd_ok = Utils.findRequiredViewAsType(source, R.id.srtting_text_setloginPwd_ok, "field 'srtting_text_setloginPwd_ok'", TextView.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", TextView.class);
    // imgSeePwd is fetched as a CheckBox, so the view with this id must be a CheckBox.
    target.imgSeePwd = Utils.findRequiredViewAsType(source, R.id.img_see_pwd, "field 'imgSeePwd'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.edtPassword = null;
    target.imgCleanPwd = null;
    target.btGetsmsCode = null;
    target.editSmscode = null;
    target.srtting_text_setloginPwd_ok = null;
    target.editPhone = null;
    target.imgSeePwd = null;

    this.target = null;
  }
}
