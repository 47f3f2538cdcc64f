/*
 * Links DongtaiFragment's list, comment box, send button and comment bar to views found by id
 * under a source view, and nulls them again on unbind. A second unbind throws
 * IllegalStateException because target is already null.
 */
package com.telletia.adviser.iadviser.ui.student;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.ui.weight.ListViewForScrollView;

public class DongtaiFragment_ViewBinding<T extends DongtaiFragment> implements Unbinder {
  protected T target;

  @UiThread
  public DongtaiFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing under source or the view has a different type, and
    // the quoted field name goes into that message.
    target.mlistview = Utils.findRequiredViewAsType(source, R.id.mlistview, "field 'mlistview'", ListViewForScrollView.class);
    target.mEditTextBody = Utils.findRequiredViewAsType(source, R.id.edittext_body, "field 'mEditTextBody'", EditText.class);
    target.btSendComment = Utils.findRequiredViewAsType(source, R.id.bt_send_comment, "field 'btSendComment'", Button.class);
    target.linComment = Utils.findRequiredViewAsType(source, R.id.lin_comment, "field 'linComment'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mlistview = null;
    target.mEditTextBody = null;
    target.btSendComment = null;
    target.linComment = null;

    this.target = null;
  }
}
