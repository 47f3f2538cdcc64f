/*
 * Connects the views of ClassCountDetailsActivity's layout to the activity's fields, and later
 * releases them. The constructor runs on the UI thread after the layout under source exists,
 * because each lookup searches source by resource id. unbind is the matching teardown and can run
 * only once for each binding.
 */
package com.telletia.adviser.iadviser.ui.my.class_count;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletia.adviser.iadviser.R;

public class ClassCountDetailsActivity_ViewBinding<T extends ClassCountDetailsActivity> implements Unbinder {
  /**
   * Held only between construction and unbind; null marks the bindings as already cleared.
   */
  protected T target;

  @UiThread
  public ClassCountDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent under source or the view has
    // another type, so the layout must contain all eight views.
    target.tvClassMonth = Utils.findRequiredViewAsType(source, R.id.tv_class_month, "field 'tvClassMonth'", TextView.class);
    target.imgLastMonth = Utils.findRequiredViewAsType(source, R.id.img_last_month, "field 'imgLastMonth'", ImageView.class);
    target.imgNextMonth = Utils.findRequiredViewAsType(source, R.id.img_next_month, "field 'imgNextMonth'", ImageView.class);
    target.tvClassCountTitle = Utils.findRequiredViewAsType(source, R.id.tv_class_count_title, "field 'tvClassCountTitle'", TextView.class);
    target.tvMonthAllClass = Utils.findRequiredViewAsType(source, R.id.tv_month_all_class, "field 'tvMonthAllClass'", TextView.class);
    target.tvMonthUsesClass = Utils.findRequiredViewAsType(source, R.id.tv_month_uses_class, "field 'tvMonthUsesClass'", TextView.class);
    target.recyclerClassCountDetails = Utils.findRequiredViewAsType(source, R.id.recycler_class_count_details, "field 'recyclerClassCountDetails'", RecyclerView.class);
    target.refreshClassCountDetails = Utils.findRequiredViewAsType(source, R.id.refresh_class_count_details, "field 'refreshClassCountDetails'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvClassMonth = null;
    target.imgLastMonth = null;
    target.imgNextMonth = null;
    target.tvClassCountTitle = null;
    target.tvMonthAllClass = null;
    target.tvMonthUsesClass = null;
    target.recyclerClassCountDetails = null;
    target.refreshClassCountDetails = null;

    // Dropping the reference lets the activity and its views be collected after unbinding.
    this.target = null;
  }
}
