/*
 * Binds the seven views of SMSCodeToLoginActivity's layout to its annotated fields by id, and
 * clears them again on unbind. The constructor looks each id up in source as a required view of
 * the given type; the quoted field name appears in the error if the view is absent or has the
 * wrong class. unbind nulls every field and then the target, so a second call throws
 * IllegalStateException. After it runs, the activity's countdown callbacks find tvCountDown null
 * and skip their updates.
 */
package com.telletia.adviser.iadviser.ui.author;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletia.adviser.iadviser.R;

public class SMSCodeToLoginActivity_ViewBinding<T extends SMSCodeToLoginActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SMSCodeToLoginActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvRegisterBack = Utils.findRequiredViewAsType(source, R.id.tv_register_back, "field 'tvRegisterBack'", TextView.class);
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
    target.edit1 = Utils.findRequiredViewAsType(source, R.id.edit_1, "field 'edit1'", EditText.class);
    target.edit2 = Utils.findRequiredViewAsType(source, R.id.edit_2, "field 'edit2'", EditText.class);
    target.edit3 = Utils.findRequiredViewAsType(source, R.id.edit_3, "field 'edit3'", EditText.class);
    target.edit4 = Utils.findRequiredViewAsType(source, R.id.edit_4, "field 'edit4'", EditText.class);
    target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tvCountDown'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.tvRegisterBack = null;
    target.tvUserPhone = null;
    target.edit1 = null;
    target.edit2 = null;
    target.edit3 = null;
    target.edit4 = null;
    target.tvCountDown = null;

    this.target = null;
  }
}
