/*
 * Binds and releases the two views of SetUserInfoJianjieActivity. The constructor looks up each
 * view by ID in the given root and assigns it to the activity's package-visible field; unbind
 * nulls those fields and drops the target.
 */
package com.telletia.adviser.iadviser.ui.my.userinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.wxapi.ContainsEmojiEditText;

public class SetUserInfoJianjieActivity_ViewBinding<T extends SetUserInfoJianjieActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SetUserInfoJianjieActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the ID is missing or the view has another class, and
    // names the field in the message.
    target.setUserinfoOk = Utils.findRequiredViewAsType(source, R.id.set_userinfo_ok, "field 'setUserinfoOk'", TextView.class);
    target.setUserinfoJianjie = Utils.findRequiredViewAsType(source, R.id.set_userinfo_jianjie, "field 'setUserinfoJianjie'", ContainsEmojiEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.setUserinfoOk = null;
    target.setUserinfoJianjie = null;

    this.target = null;
  }
}
