/*
 * Binds the system-message row's views into a SystemMsgAdapter.ViewHolder and clears them again.
 * The constructor looks up each view by id in the inflated row and stores it in the matching
 * holder field. unbind() nulls those fields and then the held target, so a later unbind fails
 * instead of running twice.
 */
package com.telletia.adviser.iadviser.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.ui.weight.CircleImageView;

public class SystemMsgAdapter$ViewHolder_ViewBinding<T extends SystemMsgAdapter.ViewHolder> implements Unbinder {
  /**
   * Held so unbind() can reach the holder's fields; null means the bindings were already cleared.
   */
  protected T target;

  @UiThread
  public SystemMsgAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing from the row or the view has a different
    // type; the quoted field name is used in that error message.
    target.SysMsgUserPic = Utils.findRequiredViewAsType(source, R.id.SysMsgUserPic, "field 'SysMsgUserPic'", CircleImageView.class);
    target.SysMsgUserName = Utils.findRequiredViewAsType(source, R.id.SysMsgUserName, "field 'SysMsgUserName'", TextView.class);
    target.SysMsgContent = Utils.findRequiredViewAsType(source, R.id.SysMsgContent, "field 'SysMsgContent'", TextView.class);
    target.SysMsgType = Utils.findRequiredViewAsType(source, R.id.SysMsgType, "field 'SysMsgType'", TextView.class);
    target.SysMsgJujue = Utils.findRequiredViewAsType(source, R.id.SysMsgJujue, "field 'SysMsgJujue'", TextView.class);
    target.SysMsgTongti = Utils.findRequiredViewAsType(source, R.id.SysMsgTongti, "field 'SysMsgTongti'", TextView.class);
    target.weichuliLay = Utils.findRequiredViewAsType(source, R.id.weichuliLay, "field 'weichuliLay'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() lands here because the target was nulled at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.SysMsgUserPic = null;
    target.SysMsgUserName = null;
    target.SysMsgContent = null;
    target.SysMsgType = null;
    target.SysMsgJujue = null;
    target.SysMsgTongti = null;
    target.weichuliLay = null;

    this.target = null;
  }
}
