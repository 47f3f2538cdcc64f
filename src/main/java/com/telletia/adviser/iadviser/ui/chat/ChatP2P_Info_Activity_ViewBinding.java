/*
 * Connects the six view fields of ChatP2P_Info_Activity to their layout views and detaches them
 * again. The constructor looks up each id under source and casts the view to the field's type.
 * unbind sets the same fields and the stored target to null, so it is meant to run exactly once
 * after binding.
 */
package com.telletia.adviser.iadviser.ui.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.ui.weight.CircleImageView;

public class ChatP2P_Info_Activity_ViewBinding<T extends ChatP2P_Info_Activity> implements Unbinder {
  protected T target;

  @UiThread
  public ChatP2P_Info_Activity_ViewBinding(T target, View source) {
    this.target = target;

    target.chat_info_p2p_userpic = Utils.findRequiredViewAsType(source, R.id.chat_info_p2p_userpic, "field 'chat_info_p2p_userpic'", CircleImageView.class);
    target.chat_info_p2p_username = Utils.findRequiredViewAsType(source, R.id.chat_info_p2p_username, "field 'chat_info_p2p_username'", TextView.class);
    target.chat_info_p2p_msgmiandarao = Utils.findRequiredViewAsType(source, R.id.chat_info_p2p_msgmiandarao, "field 'chat_info_p2p_msgmiandarao'", ImageView.class);
    target.chat_info_p2p_chakanjilu = Utils.findRequiredViewAsType(source, R.id.chat_info_p2p_chakanjilu, "field 'chat_info_p2p_chakanjilu'", TextView.class);
    target.chat_info_p2p_qingkongjilu = Utils.findRequiredViewAsType(source, R.id.chat_info_p2p_qingkongjilu, "field 'chat_info_p2p_qingkongjilu'", TextView.class);
    target.tvSetRemarks = Utils.findRequiredViewAsType(source, R.id.tv_set_remarks, "field 'tvSetRemarks'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.chat_info_p2p_userpic = null;
    target.chat_info_p2p_username = null;
    target.chat_info_p2p_msgmiandarao = null;
    target.chat_info_p2p_chakanjilu = null;
    target.chat_info_p2p_qingkongjilu = null;
    target.tvSetRemarks = null;

    this.target = null;
  }
}
