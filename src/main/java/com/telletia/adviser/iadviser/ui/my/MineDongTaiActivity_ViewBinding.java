/*
 * Fills MineDongTaiActivity's list, compose icon, comment input, send button and comment bar from
 * the layout by resource id, throwing if any is missing or of another type. unbind() nulls them
 * and the target, so a second call throws IllegalStateException.
 */
package com.telletia.adviser.iadviser.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.ui.weight.xlistview.XListView;

public class MineDongTaiActivity_ViewBinding<T extends MineDongTaiActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MineDongTaiActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mine_list = Utils.findRequiredViewAsType(source, R.id.mine_list, "field 'mine_list'", XListView.class);
    target.suosou_test = Utils.findRequiredViewAsType(source, R.id.suosou_test, "field 'suosou_test'", ImageView.class);
    // The comment bar uses the same ids (edittext_body, bt_send_comment, lin_comment) that
    // MessageFragment's binding looks up, so changing them in one layout affects both bindings'
    // lookups.
    target.mEditTextBody = Utils.findRequiredViewAsType(source, R.id.edittext_body, "field 'mEditTextBody'", EditText.class);
    target.btSendComment = Utils.findRequiredViewAsType(source, R.id.bt_send_comment, "field 'btSendComment'", Button.class);
    target.linComment = Utils.findRequiredViewAsType(source, R.id.lin_comment, "field 'linComment'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mine_list = null;
    target.suosou_test = null;
    target.mEditTextBody = null;
    target.btSendComment = null;
    target.linComment = null;

    this.target = null;
  }
}
