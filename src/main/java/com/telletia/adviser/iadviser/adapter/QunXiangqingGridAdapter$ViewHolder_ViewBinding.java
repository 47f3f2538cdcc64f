/*
 * Connects the two fields of a group-member cell holder, an avatar view and a name label, to views
 * found by id in the inflated cell, failing when either is absent or of another type. unbind nulls
 * both fields and the target, and a second call throws.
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

public class QunXiangqingGridAdapter$ViewHolder_ViewBinding<T extends QunXiangqingGridAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public QunXiangqingGridAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.qunUserPic = Utils.findRequiredViewAsType(source, R.id.qunUserPic, "field 'qunUserPic'", CircleImageView.class);
    target.puUserName = Utils.findRequiredViewAsType(source, R.id.puUserName, "field 'puUserName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.qunUserPic = null;
    target.puUserName = null;

    this.target = null;
  }
}
