/*
 * Fills the four view fields of a MineYuYueAdapter row holder from its inflated row, and clears
 * them again on unbind. The constructor must run first, and unbind may run only once per binding.
 */
package com.telletia.adviser.iadviser.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.ui.weight.CircleImageView;

public class MineYuYueAdapter$ViewHolder_ViewBinding<T extends MineYuYueAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MineYuYueAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the row layout lacks the id or holds a
    // view of another type, so the layout and these fields must stay in step.
    target.yuyueUserpic = Utils.findRequiredViewAsType(source, R.id.yuyue_userpic, "field 'yuyueUserpic'", CircleImageView.class);
    target.yuyueUserName = Utils.findRequiredViewAsType(source, R.id.yuyue_userName, "field 'yuyueUserName'", TextView.class);
    target.yuyueUserRiqi = Utils.findRequiredViewAsType(source, R.id.yuyue_userRiqi, "field 'yuyueUserRiqi'", TextView.class);
    target.yuyueUserTime = Utils.findRequiredViewAsType(source, R.id.yuyue_userTime, "field 'yuyueUserTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so repeated unbinding is an error
    // rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.yuyueUserpic = null;
    target.yuyueUserName = null;
    target.yuyueUserRiqi = null;
    target.yuyueUserTime = null;
  }
}
