/*
 * Attaches the twenty view fields of ChatActivity to the views with matching ids under the given
 * root, and clears them again in unbind. Each lookup checks both presence and type, so a layout
 * change that drops or retypes one of these ids fails as soon as the binding is built. The
 * constructor and unbind must pair up one to one, since unbind cannot run twice.
 */
package com.telletia.adviser.iadviser.ui.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.ui.weight.AudioRecorderview.AudioRecorderButton;
import com.telletia.adviser.iadviser.ui.weight.ChatListView;

import io.github.rockerhieu.emojicon.EmojiconEditText;

public class ChatActivity_ViewBinding<T extends ChatActivity> implements Unbinder {
  protected T target;

  /**
   * Each field type must match the view class in the layout, including the app's own ChatListView
   * and AudioRecorderButton and the library's EmojiconEditText; a mismatch throws here.
   */
  @UiThread
  public ChatActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.chat_listview = Utils.findRequiredViewAsType(source, R.id.chat_listview, "field 'chat_listview'", ChatListView.class);
    target.chat_edit_inputmsg = Utils.findRequiredViewAsType(source, R.id.chat_edit_inputmsg, "field 'chat_edit_inputmsg'", EmojiconEditText.class);
    target.chat_button_sendmsg = Utils.findRequiredViewAsType(source, R.id.chat_button_sendmsg, "field 'chat_button_sendmsg'", Button.class);
    target.chat_button_add = Utils.findRequiredViewAsType(source, R.id.chat_button_add, "field 'chat_button_add'", ImageView.class);
    target.chat_button_sendAudio = Utils.findRequiredViewAsType(source, R.id.chat_button_sendAudio, "field 'chat_button_sendAudio'", AudioRecorderButton.class);
    target.chat_liner_more = Utils.findRequiredViewAsType(source, R.id.chat_liner_more, "field 'chat_liner_more'", LinearLayout.class);
    target.chat_more_zb = Utils.findRequiredViewAsType(source, R.id.chat_more_zb, "field 'chat_more_zb'", TextView.class);
    target.chat_more_pz = Utils.findRequiredViewAsType(source, R.id.chat_more_pz, "field 'chat_more_pz'", TextView.class);
    target.chat_more_zp = Utils.findRequiredViewAsType(source, R.id.chat_more_zp, "field 'chat_more_zp'", TextView.class);
    target.chat_more_wz = Utils.findRequiredViewAsType(source, R.id.chat_more_wz, "field 'chat_more_wz'", TextView.class);
    target.chat_more_mp = Utils.findRequiredViewAsType(source, R.id.chat_more_mp, "field 'chat_more_mp'", TextView.class);
    target.msg_chat_yuntotext = Utils.findRequiredViewAsType(source, R.id.msg_chat_yuntotext, "field 'msg_chat_yuntotext'", ImageView.class);
    target.chat_username = Utils.findRequiredViewAsType(source, R.id.chat_username, "field 'chat_username'", TextView.class);
    target.chat_image_xiangqing = Utils.findRequiredViewAsType(source, R.id.chat_image_xiangqing, "field 'chat_image_xiangqing'", ImageView.class);
    target.chat_frist_lay = Utils.findRequiredViewAsType(source, R.id.chat_frist_lay, "field 'chat_frist_lay'", LinearLayout.class);
    // This field is looked up without a type check, so any view class at shuru_xian is accepted.
    target.shuruXian = Utils.findRequiredView(source, R.id.shuru_xian, "field 'shuruXian'");
    // The field name and the layout id differ here: biaoqing_send is bound to R.id.imageView2, so
    // renaming the id needs this line changed too.
    target.biaoqing_send = Utils.findRequiredViewAsType(source, R.id.imageView2, "field 'biaoqing_send'", ImageView.class);
    // The emoji container is bound as a plain FrameLayout; only its presence and that type are
    // checked.
    target.emojicons = Utils.findRequiredViewAsType(source, R.id.emojicons, "field 'emojicons'", FrameLayout.class);
    target.tv_space = Utils.findRequiredViewAsType(source, R.id.tv_space, "field 'tv_space'", TextView.class);
    target.chat_bootemLay = Utils.findRequiredViewAsType(source, R.id.chat_bootemLay, "field 'chat_bootemLay'", LinearLayout.class);
  }

  /**
   * Nulls all twenty fields, in the same order they were bound, so the activity stops referring to
   * the views; the target is dropped last.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind: the first call leaves target null, so calling again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.chat_listview = null;
    target.chat_edit_inputmsg = null;
    target.chat_button_sendmsg = null;
    target.chat_button_add = null;
    target.chat_button_sendAudio = null;
    target.chat_liner_more = null;
    target.chat_more_zb = null;
    target.chat_more_pz = null;
    target.chat_more_zp = null;
    target.chat_more_wz = null;
    target.chat_more_mp = null;
    target.msg_chat_yuntotext = null;
    target.chat_username = null;
    target.chat_image_xiangqing = null;
    target.chat_frist_lay = null;
    target.shuruXian = null;
    target.biaoqing_send = null;
    target.emojicons = null;
    target.tv_space = null;
    target.chat_bootemLay = null;

    this.target = null;
  }
}
