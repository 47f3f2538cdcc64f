/*
 * Wires ClassCountActivity's header title, RecyclerView, ProgressBar and swipe-refresh container
 * to the views in source, and unbind clears all four. The constructor must run once the layout is
 * inflated. unbind can be used once only and throws after target has been cleared.
 */
package com.telletia.adviser.iadviser.ui.my.class_count;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.telletia.adviser.iadviser.R;

public class ClassCountActivity_ViewBinding<T extends ClassCountActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ClassCountActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
    target.recyclerClassCount = Utils.findRequiredViewAsType(source, R.id.recycler_class_count, "field 'recyclerClassCount'", RecyclerView.class);
    target.progressClassCount = Utils.findRequiredViewAsType(source, R.id.progress_class_count, "field 'progressClassCount'", ProgressBar.class);
    // This is the support-library SwipeRefreshLayout, so the layout must declare that class for
    // the type check to pass.
    target.swipeRefreshClassCount = Utils.findRequiredViewAsType(source, R.id.swipeRefresh_class_count, "field 'swipeRefreshClassCount'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Copying target into a local first lets the null check and the clearing of the fields use one
    // reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvHeaderTitle = null;
    target.recyclerClassCount = null;
    target.progressClassCount = null;
    target.swipeRefreshClassCount = null;

    this.target = null;
  }
}
