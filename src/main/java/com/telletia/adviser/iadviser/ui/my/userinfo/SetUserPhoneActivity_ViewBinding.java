/*
 * Binds SetUserPhoneActivity's label and button fields from a source view and clears them in
 * unbind. The button lookup expects a Button, so changing that view's class in the layout makes
 * the constructor fail.
 */
package com.telletia.adviser.iadviser.ui.my.userinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletia.adviser.iadviser.R;

public class SetUserPhoneActivity_ViewBinding<T extends SetUserPhoneActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SetUserPhoneActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.setuserinfoTextShoujihao = Utils.findRequiredViewAsType(source, R.id.setuserinfo_text_shoujihao, "field 'setuserinfoTextShoujihao'", TextView.class);
    target.setuserinfoButtonNext = Utils.findRequiredViewAsType(source, R.id.setuserinfo_button_next, "field 'setuserinfoButtonNext'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeat unbind throws, because the first call sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.setuserinfoTextShoujihao = null;
    target.setuserinfoButtonNext = null;

    this.target = null;
  }
}
