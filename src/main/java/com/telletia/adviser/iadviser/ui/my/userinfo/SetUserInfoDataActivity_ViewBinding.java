/*
 * Connects SetUserInfoDataActivity's five view fields to views found by id under a root view, and
 * clears them again. The constructor fills each field with ButterKnife's findRequiredViewAsType.
 * unbind nulls the fields and the stored target, so each binding can be released only once.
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

public class SetUserInfoDataActivity_ViewBinding<T extends SetUserInfoDataActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SetUserInfoDataActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given type, and the quoted
    // string names the field in that error.
    target.set_userinfo_setName = Utils.findRequiredViewAsType(source, R.id.set_userinfo_setName, "field 'set_userinfo_setName'", TextView.class);
    target.set_userinfo_ok = Utils.findRequiredViewAsType(source, R.id.set_userinfo_ok, "field 'set_userinfo_ok'", TextView.class);
    target.set_userinfo_setName02 = Utils.findRequiredViewAsType(source, R.id.set_userinfo_setName02, "field 'set_userinfo_setName02'", TextView.class);
    target.set_userinfo_content = Utils.findRequiredViewAsType(source, R.id.set_userinfo_content, "field 'set_userinfo_content'", EditText.class);
    target.set_userinfo_intro = Utils.findRequiredViewAsType(source, R.id.set_userinfo_intro, "field 'set_userinfo_intro'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.set_userinfo_setName = null;
    target.set_userinfo_ok = null;
    target.set_userinfo_setName02 = null;
    target.set_userinfo_content = null;
    target.set_userinfo_intro = null;

    this.target = null;
  }
}
