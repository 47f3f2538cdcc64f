/*
 * Connects RegisterActivity's annotated view fields to the views of an inflated layout and later
 * releases them. The constructor looks up each view by id under source, checks its type and stores
 * it in the matching field. unbind sets every one of those fields to null and drops the target, so
 * it may be called only once per binding.
 */
package com.telletia.adviser.iadviser.ui.author;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletia.adviser.iadviser.R;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup is required: a missing view, or one of another class, makes the call throw with
   * the quoted field description in its message instead of leaving the field null.
   */
  @UiThread
  public RegisterActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edtPhone'", EditText.class);
    target.edtInvitationCode = Utils.findRequiredViewAsType(source, R.id.edt_invitation_code, "field 'edtInvitationCode'", EditText.class);
    target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'edtPassword'", EditText.class);
    target.checkXieyi = Utils.findRequiredViewAsType(source, R.id.check_xieyi, "field 'checkXieyi'", CheckBox.class);
    target.tvRegisterBack = Utils.findRequiredViewAsType(source, R.id.tv_register_back, "field 'tvRegisterBack'", TextView.class);
    target.imgRegisterCleanPhone = Utils.findRequiredViewAsType(source, R.id.img_register_clean_phone, "field 'imgRegisterCleanPhone'", ImageView.class);
    target.imgRegisterCleanInvitationCode = Utils.findRequiredViewAsType(source, R.id.img_register_clean_invitation_code, "field 'imgRegisterCleanInvitationCode'", ImageView.class);
    target.imgRegisterCleanPwd = Utils.findRequiredViewAsType(source, R.id.img_register_clean_pwd, "field 'imgRegisterCleanPwd'", ImageView.class);
    target.imgRegisterSeePwd = Utils.findRequiredViewAsType(source, R.id.img_register_see_pwd, "field 'imgRegisterSeePwd'", CheckBox.class);
    target.tvImgcodeHint = Utils.findRequiredViewAsType(source, R.id.tv_imgcode_hint, "field 'tvImgcodeHint'", TextView.class);
    target.edit1 = Utils.findRequiredViewAsType(source, R.id.edit_1, "field 'edit1'", EditText.class);
    target.edit2 = Utils.findRequiredViewAsType(source, R.id.edit_2, "field 'edit2'", EditText.class);
    target.edit3 = Utils.findRequiredViewAsType(source, R.id.edit_3, "field 'edit3'", EditText.class);
    target.edit4 = Utils.findRequiredViewAsType(source, R.id.edit_4, "field 'edit4'", EditText.class);
    target.imgCode = Utils.findRequiredViewAsType(source, R.id.img_code, "field 'imgCode'", ImageView.class);
    target.imgRefreshCode = Utils.findRequiredViewAsType(source, R.id.img_refresh_code, "field 'imgRefreshCode'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the activity from holding on to the views after unbinding.
    target.edtPhone = null;
    target.edtInvitationCode = null;
    target.edtPassword = null;
    target.checkXieyi = null;
    target.tvRegisterBack = null;
    target.imgRegisterCleanPhone = null;
    target.imgRegisterCleanInvitationCode = null;
    target.imgRegisterCleanPwd = null;
    target.imgRegisterSeePwd = null;
    target.tvImgcodeHint = null;
    target.edit1 = null;
    target.edit2 = null;
    target.edit3 = null;
    target.edit4 = null;
    target.imgCode = null;
    target.imgRefreshCode = null;

    // Cleared last so that the null check above catches repeated calls.
    this.target = null;
  }
}
