/*
 * Binds the views of a MessageFragment layout to the fragment's fields and later clears them. The
 * constructor looks up each view by resource id under the given root view and casts it to the
 * field's type. Utils.findRequiredViewAsType throws if a view is missing, and its message names
 * the quoted field. unbind() nulls the same fields and then drops the target, so it can run only
 * once per binding: a second call fails the null check and throws IllegalStateException. The
 * constructor must run before the fragment touches any bound field.
 */
package com.telletia.adviser.iadviser.ui.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.ui.weight.CircleImageView;
import com.telletia.adviser.iadviser.ui.weight.SwipeListView;

/**
 * The type parameter lets a subclass of MessageFragment reuse this binding; target is the fragment
 * whose fields are filled and later cleared.
 */
public class MessageFragment_ViewBinding<T extends MessageFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MessageFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.im_messageList = Utils.findRequiredViewAsType(source, R.id.im_messageList, "field 'im_messageList'", SwipeListView.class);
    target.im_dongtaiList = Utils.findRequiredViewAsType(source, R.id.im_dongtaiList, "field 'im_dongtaiList'", ListView.class);
    target.msg_text_xiaoxi = Utils.findRequiredViewAsType(source, R.id.msg_text_xiaoxi, "field 'msg_text_xiaoxi'", TextView.class);
    target.msg_text_dongtai = Utils.findRequiredViewAsType(source, R.id.msg_text_dongtai, "field 'msg_text_dongtai'", TextView.class);
    target.linear_msg = Utils.findRequiredViewAsType(source, R.id.linear_msg, "field 'linear_msg'", LinearLayout.class);
    target.suosou_test = Utils.findRequiredViewAsType(source, R.id.suosou_test, "field 'suosou_test'", ImageView.class);
    target.msg_refresh = Utils.findRequiredViewAsType(source, R.id.msg_refresh, "field 'msg_refresh'", SwipeRefreshLayout.class);
    target.dongtai_tixing_layout = Utils.findRequiredViewAsType(source, R.id.dongtai_tixing_layout, "field 'dongtai_tixing_layout'", LinearLayout.class);
    target.dongtai_tixing_userpic = Utils.findRequiredViewAsType(source, R.id.dongtai_tixing_userpic, "field 'dongtai_tixing_userpic'", CircleImageView.class);
    target.dongtai_tixing_text = Utils.findRequiredViewAsType(source, R.id.dongtai_tixing_text, "field 'dongtai_tixing_text'", TextView.class);
    target.imageNewDongTai = Utils.findRequiredViewAsType(source, R.id.imageNewDongTai, "field 'imageNewDongTai'", ImageView.class);
    target.chaunyonghuLay = Utils.findRequiredViewAsType(source, R.id.chaunyonghuLay, "field 'chaunyonghuLay'", LinearLayout.class);
    // zhimin_text is bound as an ImageView; the class given here must match the view type declared
    // in the layout, or the lookup fails.
    target.zhimin_text = Utils.findRequiredViewAsType(source, R.id.zhimin_text, "field 'zhimin_text'", ImageView.class);
    target.zhimin_ceshi_edit = Utils.findRequiredViewAsType(source, R.id.zhimin_ceshi_edit, "field 'zhimin_ceshi_edit'", EditText.class);
    // The field name and the id differ here (mEditTextBody is bound to R.id.edittext_body), so
    // renaming the layout id means changing this line and the matching line in unbind is
    // unaffected.
    target.mEditTextBody = Utils.findRequiredViewAsType(source, R.id.edittext_body, "field 'mEditTextBody'", EditText.class);
    target.btSendComment = Utils.findRequiredViewAsType(source, R.id.bt_send_comment, "field 'btSendComment'", Button.class);
    target.linComment = Utils.findRequiredViewAsType(source, R.id.lin_comment, "field 'linComment'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying the field to a local means the null check and all the clearing below use one
    // reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field means the fragment holds no views from this hierarchy after unbinding, so
    // any later use of these fields sees null.
    target.im_messageList = null;
    target.im_dongtaiList = null;
    target.msg_text_xiaoxi = null;
    target.msg_text_dongtai = null;
    target.linear_msg = null;
    target.suosou_test = null;
    target.msg_refresh = null;
    target.dongtai_tixing_layout = null;
    target.dongtai_tixing_userpic = null;
    target.dongtai_tixing_text = null;
    target.imageNewDongTai = null;
    target.chaunyonghuLay = null;
    target.zhimin_text = null;
    target.zhimin_ceshi_edit = null;
    target.mEditTextBody = null;
    target.btSendComment = null;
    target.linComment = null;

    // Clearing target marks this binding as spent; any later unbind() call throws instead of
    // clearing twice.
    this.target = null;
  }
}
