/*
 * ButterKnife binder for six views: back button, title, search icon, header row, class list and
 * the pull-to-refresh container. The constructor fills the activity's fields and unbind clears
 * them and drops the target. All lookups are required, so a layout without one of these ids fails
 * at bind time. A second unbind throws.
 */
package com.telletia.adviser.iadviser.ui.class_table;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.ui.weight.BackImageView;
import com.telletia.adviser.iadviser.ui.weight.PullToRefreshView;

public class ClassListActivity_ViewBinding<T extends ClassListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ClassListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivHeaderBack = Utils.findRequiredViewAsType(source, R.id.iv_header_back, "field 'ivHeaderBack'", BackImageView.class);
    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
    target.imgSearch = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'imgSearch'", ImageView.class);
    target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", LinearLayout.class);
    target.listClass = Utils.findRequiredViewAsType(source, R.id.listClass, "field 'listClass'", ListView.class);
    // PullToRefreshView is a custom class, so the layout must declare it, or a subclass, at
    // refresh.
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", PullToRefreshView.class);
  }

  /**
   * Clears the six fields in the same order they were set, then the target.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivHeaderBack = null;
    target.tvHeaderTitle = null;
    target.imgSearch = null;
    target.layoutHeader = null;
    target.listClass = null;
    target.refresh = null;

    this.target = null;
  }
}
