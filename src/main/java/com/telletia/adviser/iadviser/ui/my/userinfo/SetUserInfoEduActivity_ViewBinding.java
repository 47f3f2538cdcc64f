/*
 * Binds SetUserInfoEduActivity's three text inputs, its date view and its OK view by id within a
 * root view, and clears them in unbind. The constructor must run before the activity reads these
 * fields, and after unbind they are null again.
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

public class SetUserInfoEduActivity_ViewBinding<T extends SetUserInfoEduActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SetUserInfoEduActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.setuserinfo_xuanxiname = Utils.findRequiredViewAsType(source, R.id.setuserinfo_xuanxiname, "field 'setuserinfo_xuanxiname'", EditText.class);
    target.setuserinfo_xuexiaoname = Utils.findRequiredViewAsType(source, R.id.setuserinfo_xuexiaoname, "field 'setuserinfo_xuexiaoname'", EditText.class);
    target.setuserinfo_xuanxi = Utils.findRequiredViewAsType(source, R.id.setuserinfo_xuanxi, "field 'setuserinfo_xuanxi'", EditText.class);
    // ruxueshijain is requested as a TextView, which matches how onClick reads its text and the
    // picker callback writes into it.
    target.ruxueshijain = Utils.findRequiredViewAsType(source, R.id.ruxueshijain, "field 'ruxueshijain'", TextView.class);
    target.set_userinfo_ok = Utils.findRequiredViewAsType(source, R.id.set_userinfo_ok, "field 'set_userinfo_ok'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying the target to a local lets the null check and the clearing use the same reference. A
    // second unbind throws.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.setuserinfo_xuanxiname = null;
    target.setuserinfo_xuexiaoname = null;
    target.setuserinfo_xuanxi = null;
    target.ruxueshijain = null;
    target.set_userinfo_ok = null;

    this.target = null;
  }
}
