/*
 * Connects the six view fields of ChatRoomAddActivity, including the add button, to the views
 * found under source. unbind sets those fields and the target reference back to null.
 */
package com.telletia.adviser.iadviser.ui.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.ui.weight.CircleImageView;

public class ChatRoomAddActivity_ViewBinding<T extends ChatRoomAddActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ChatRoomAddActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.chatroomPic = Utils.findRequiredViewAsType(source, R.id.chatroom_pic, "field 'chatroomPic'", CircleImageView.class);
    target.chatroomName = Utils.findRequiredViewAsType(source, R.id.chatroom_name, "field 'chatroomName'", TextView.class);
    target.chatroomNum = Utils.findRequiredViewAsType(source, R.id.chatroom_num, "field 'chatroomNum'", TextView.class);
    target.chatroomQzName = Utils.findRequiredViewAsType(source, R.id.chatroom_qz_name, "field 'chatroomQzName'", TextView.class);
    target.chatroomJianjie = Utils.findRequiredViewAsType(source, R.id.chatroom_jianjie, "field 'chatroomJianjie'", TextView.class);
    target.chatroomAdd = Utils.findRequiredViewAsType(source, R.id.chatroom_add, "field 'chatroomAdd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.chatroomPic = null;
    target.chatroomName = null;
    target.chatroomNum = null;
    target.chatroomQzName = null;
    target.chatroomJianjie = null;
    target.chatroomAdd = null;

    this.target = null;
  }
}
