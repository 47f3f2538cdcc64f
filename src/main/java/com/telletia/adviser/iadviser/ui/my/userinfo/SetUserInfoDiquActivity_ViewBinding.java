/*
 * Binds the four view fields of SetUserInfoDiquActivity to views looked up by id in a root view,
 * and releases them in unbind. The constructor fills the fields, and unbinding sets them back to
 * null along with the target.
 */
package com.telletia.adviser.iadviser.ui.my.userinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletia.adviser.iadviser.R;

public class SetUserInfoDiquActivity_ViewBinding<T extends SetUserInfoDiquActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SetUserInfoDiquActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.setInfo_edit_dizhi = Utils.findRequiredViewAsType(source, R.id.setInfo_edit_dizhi, "field 'setInfo_edit_dizhi'", EditText.class);
    target.set_userinfo_ok = Utils.findRequiredViewAsType(source, R.id.set_userinfo_ok, "field 'set_userinfo_ok'", TextView.class);
    target.nan_diqu = Utils.findRequiredViewAsType(source, R.id.nan_diqu, "field 'nan_diqu'", TextView.class);
    // userinfo_diquxuanze is requested as a LinearLayout, so the view with this id must be that
    // type or a subclass, or the lookup throws.
    target.userinfo_diquxuanze = Utils.findRequiredViewAsType(source, R.id.userinfo_diquxuanze, "field 'userinfo_diquxuanze'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works once, because the cleared target makes any later call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.setInfo_edit_dizhi = null;
    target.set_userinfo_ok = null;
    target.nan_diqu = null;
    target.userinfo_diquxuanze = null;

    this.target = null;
  }
}
