/*
 * Binds KeJianActivity's back view, header title, ListView and pull-to-refresh container to views
 * in source. unbind nulls all four and then the target. The constructor expects an inflated layout
 * that holds every one of these ids, and unbind can be called only once.
 */
package com.telletia.adviser.iadviser.ui.my.classroom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.ui.weight.BackImageView;
import com.telletia.adviser.iadviser.ui.weight.PullToRefreshView;

public class KeJianActivity_ViewBinding<T extends KeJianActivity> implements Unbinder {
  protected T target;

  @UiThread
  public KeJianActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The view at iv_header_back must be a BackImageView for the type check to pass.
    target.ivHeaderBack = Utils.findRequiredViewAsType(source, R.id.iv_header_back, "field 'ivHeaderBack'", BackImageView.class);
    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.pullRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullRefreshLayout, "field 'pullRefreshLayout'", PullToRefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After the first unbind, target is null, so a repeat call throws rather than passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivHeaderBack = null;
    target.tvHeaderTitle = null;
    target.listview = null;
    target.pullRefreshLayout = null;

    this.target = null;
  }
}
