/*
 * ButterKnife binder that copies seven views from the layout into the activity's fields when
 * constructed; unbind clears them and the target. The activity's fields are shared state that this
 * class writes directly, so they must not be private. Once target is null, any further unbind
 * throws.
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

public class FogetPwdActivity_ViewBinding<T extends FogetPwdActivity> implements Unbinder {
  protected T target;

  @UiThread
  public FogetPwdActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
    target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'edtPassword'", EditText.class);
    target.imgCleanPwd = Utils.findRequiredViewAsType(source, R.id.img_clean_pwd, "field 'imgCleanPwd'", ImageView.class);
    // imgSeePwd is bound as a CheckBox, not an ImageView, so the layout must declare a CheckBox or
    // a subclass at img_see_pwd.
    target.imgSeePwd = Utils.findRequiredViewAsType(source, R.id.img_see_pwd, "field 'imgSeePwd'", CheckBox.class);
    target.btSetNewPwd = Utils.findRequiredViewAsType(source, R.id.bt_set_new_pwd, "field 'btSetNewPwd'", Button.class);
    target.tvToLogin = Utils.findRequiredViewAsType(source, R.id.tv_to_login, "field 'tvToLogin'", TextView.class);
  }

  /**
   * Nulls the same seven fields the constructor set. Any field added there must be cleared here
   * too, or the activity keeps a view reference after unbinding.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvHeaderTitle = null;
    target.tvUserPhone = null;
    target.edtPassword = null;
    target.imgCleanPwd = null;
    target.imgSeePwd = null;
    target.btSetNewPwd = null;
    target.tvToLogin = null;

    this.target = null;
  }
}
