/*
 * Attaches the six views of SetUserInfoWorkActivity. The constructor finds each view by ID in the
 * source root and assigns it to the activity's same-named field, and unbind nulls all six and
 * clears the target. The activity's pickers, handler and worker thread are not touched here.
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

public class SetUserInfoWorkActivity_ViewBinding<T extends SetUserInfoWorkActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SetUserInfoWorkActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws when the ID is missing or the view's class differs, naming the field in
    // the message. The two input fields are bound as EditText and the date and location rows as
    // TextView, matching how the activity reads and writes them.
    target.set_userinfo_gongsiname = Utils.findRequiredViewAsType(source, R.id.set_userinfo_gongsiname, "field 'set_userinfo_gongsiname'", EditText.class);
    target.set_userinfo_zhiwei = Utils.findRequiredViewAsType(source, R.id.set_userinfo_zhiwei, "field 'set_userinfo_zhiwei'", EditText.class);
    target.set_userinfo_ok = Utils.findRequiredViewAsType(source, R.id.set_userinfo_ok, "field 'set_userinfo_ok'", TextView.class);
    target.set_userinfo_suozaidi = Utils.findRequiredViewAsType(source, R.id.set_userinfo_suozaidi, "field 'set_userinfo_suozaidi'", TextView.class);
    target.setuserinfo_setworkkaishi = Utils.findRequiredViewAsType(source, R.id.setuserinfo_setworkkaishi, "field 'setuserinfo_setworkkaishi'", TextView.class);
    target.setuserinfo_setworkjiesu = Utils.findRequiredViewAsType(source, R.id.setuserinfo_setworkjiesu, "field 'setuserinfo_setworkjiesu'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding a second time throws, because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.set_userinfo_gongsiname = null;
    target.set_userinfo_zhiwei = null;
    target.set_userinfo_ok = null;
    target.set_userinfo_suozaidi = null;
    target.setuserinfo_setworkkaishi = null;
    target.setuserinfo_setworkjiesu = null;

    this.target = null;
  }
}
