/*
 * ButterKnife binder that fills five activity fields from the layout: a back text, a title, a
 * clear icon, the phone input and the code button. unbind clears them. Every lookup is required,
 * so the layout must contain all five ids with matching types. After one unbind the target is
 * null, and a second call throws.
 */
package com.telletia.adviser.iadviser.ui.author;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.telletia.adviser.iadviser.R;

public class PhoneGetCodeActivity_ViewBinding<T extends PhoneGetCodeActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup checks both presence and class, for example editPhone must be an EditText.
   */
  @UiThread
  public PhoneGetCodeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvRegisterBack = Utils.findRequiredViewAsType(source, R.id.tv_register_back, "field 'tvRegisterBack'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgCleanPhone = Utils.findRequiredViewAsType(source, R.id.img_clean_phone, "field 'imgCleanPhone'", ImageView.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
    target.btGetsmsCode = Utils.findRequiredViewAsType(source, R.id.bt_getsms_code, "field 'btGetsmsCode'", Button.class);
  }

  /**
   * Nulls each bound view, then the target, so later UI code in the activity sees null instead of
   * detached views.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvRegisterBack = null;
    target.tvTitle = null;
    target.imgCleanPhone = null;
    target.editPhone = null;
    target.btGetsmsCode = null;

    this.target = null;
  }
}
