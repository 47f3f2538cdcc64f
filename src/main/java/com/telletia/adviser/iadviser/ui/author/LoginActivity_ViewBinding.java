/*
 * ButterKnife binder for ten views of the login layout. The constructor writes each required view
 * into the matching activity field, and unbind sets them all to null and forgets the activity.
 * Binding must happen after the layout exists, since a missing id or a wrong type throws during
 * construction. After unbind the target is null, and a second unbind throws IllegalStateException.
 */
package com.telletia.adviser.iadviser.ui.author;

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
import com.telletia.adviser.iadviser.ui.weight.roundedimageview.RoundedImageView;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LoginActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imgCleanPhone = Utils.findRequiredViewAsType(source, R.id.img_clean_phone, "field 'imgCleanPhone'", ImageView.class);
    target.edtAccount = Utils.findRequiredViewAsType(source, R.id.edt_account, "field 'edtAccount'", EditText.class);
    target.imgCleanPwd = Utils.findRequiredViewAsType(source, R.id.img_clean_pwd, "field 'imgCleanPwd'", ImageView.class);
    target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'edtPassword'", EditText.class);
    // Bound as a CheckBox, so the element at img_see_pwd must be a CheckBox or a subclass,
    // whatever its name suggests.
    target.imgSeePwd = Utils.findRequiredViewAsType(source, R.id.img_see_pwd, "field 'imgSeePwd'", CheckBox.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
    target.tvRegister = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tvRegister'", TextView.class);
    target.tvForgetPwd = Utils.findRequiredViewAsType(source, R.id.tv_forget_pwd, "field 'tvForgetPwd'", TextView.class);
    target.tvSmsToLogin = Utils.findRequiredViewAsType(source, R.id.tv_sms_to_login, "field 'tvSmsToLogin'", TextView.class);
    // RoundedImageView is a custom class, and the element at img_user_picture must be that type or
    // the lookup fails.
    target.imgUserPicture = Utils.findRequiredViewAsType(source, R.id.img_user_picture, "field 'imgUserPicture'", RoundedImageView.class);
  }

  /**
   * Clears the fields in the same set the constructor filled. The null check on target makes a
   * repeated call fail loudly instead of silently doing nothing.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgCleanPhone = null;
    target.edtAccount = null;
    target.imgCleanPwd = null;
    target.edtPassword = null;
    target.imgSeePwd = null;
    target.btnLogin = null;
    target.tvRegister = null;
    target.tvForgetPwd = null;
    target.tvSmsToLogin = null;
    target.imgUserPicture = null;

    this.target = null;
  }
}
