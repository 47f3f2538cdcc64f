/*
 * Assigns the four view fields of SetUserPhone2Activity from a source view and sets them to null
 * in unbind. Each lookup takes the id, an error label and the expected class. A missing id or a
 * view of another type makes the constructor fail rather than leave a field null.
 */
package com.telletia.adviser.iadviser.ui.my.userinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletia.adviser.iadviser.R;

public class SetUserPhone2Activity_ViewBinding<T extends SetUserPhone2Activity> implements Unbinder {
  protected T target;

  @UiThread
  public SetUserPhone2Activity_ViewBinding(T target, View source) {
    // target is kept so that unbind can reach the same activity later; it is the only state this
    // object holds.
    this.target = target;

    target.setuserTextPhoneOk = Utils.findRequiredViewAsType(source, R.id.setuser_text_phone_ok, "field 'setuserTextPhoneOk'", TextView.class);
    target.setuserEditPhone = Utils.findRequiredViewAsType(source, R.id.setuser_edit_phone, "field 'setuserEditPhone'", EditText.class);
    target.setuserEditYanzhengma = Utils.findRequiredViewAsType(source, R.id.setuser_edit_yanzhengma, "field 'setuserEditYanzhengma'", EditText.class);
    target.setuserTextGetyangzhengma = Utils.findRequiredViewAsType(source, R.id.setuser_text_getyangzhengma, "field 'setuserTextGetyangzhengma'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works only once. The first call clears all four fields and target, so a repeat call
    // reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.setuserTextPhoneOk = null;
    target.setuserEditPhone = null;
    target.setuserEditYanzhengma = null;
    target.setuserTextGetyangzhengma = null;

    this.target = null;
  }
}
