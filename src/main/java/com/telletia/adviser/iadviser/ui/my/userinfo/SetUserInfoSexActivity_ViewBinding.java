/*
 * Wires the seven views used by SetUserInfoSexActivity. The constructor resolves each ID in the
 * source view and stores the result in the matching field. unbind clears all seven fields before
 * dropping the target, so the activity no longer holds those views.
 */
package com.telletia.adviser.iadviser.ui.my.userinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletia.adviser.iadviser.R;

public class SetUserInfoSexActivity_ViewBinding<T extends SetUserInfoSexActivity> implements Unbinder {
  protected T target;

  /**
   * Annotated for the UI thread; it writes directly into the target's fields, which is why those
   * fields cannot be private in the activity.
   */
  @UiThread
  public SetUserInfoSexActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the ID is absent from the source view or the view is of a different
    // class than requested, and the quoted field name appears in that error.
    target.setuserinfo_sex_nan = Utils.findRequiredViewAsType(source, R.id.setuserinfo_sex_nan, "field 'setuserinfo_sex_nan'", TextView.class);
    target.setuserinfo_sex_nv = Utils.findRequiredViewAsType(source, R.id.setuserinfo_sex_nv, "field 'setuserinfo_sex_nv'", TextView.class);
    target.set_userinfo_ok = Utils.findRequiredViewAsType(source, R.id.set_userinfo_ok, "field 'set_userinfo_ok'", TextView.class);
    target.nan_sex = Utils.findRequiredViewAsType(source, R.id.nan_sex, "field 'nan_sex'", ImageView.class);
    target.nv_sex = Utils.findRequiredViewAsType(source, R.id.nv_sex, "field 'nv_sex'", ImageView.class);
    target.setuserinfo_sex_nv_lay = Utils.findRequiredViewAsType(source, R.id.setuserinfo_sex_nv_lay, "field 'setuserinfo_sex_nv_lay'", LinearLayout.class);
    target.setuserinfo_sex_nan_lay = Utils.findRequiredViewAsType(source, R.id.setuserinfo_sex_nan_lay, "field 'setuserinfo_sex_nan_lay'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.setuserinfo_sex_nan = null;
    target.setuserinfo_sex_nv = null;
    target.set_userinfo_ok = null;
    target.nan_sex = null;
    target.nv_sex = null;
    target.setuserinfo_sex_nv_lay = null;
    target.setuserinfo_sex_nan_lay = null;

    this.target = null;
  }
}
