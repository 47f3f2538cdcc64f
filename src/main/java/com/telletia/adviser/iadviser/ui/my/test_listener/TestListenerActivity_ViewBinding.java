/*
 * Binds TestListenerActivity's header title, ExpandableListView and SwipeRefreshLayout from
 * source, and nulls all three on unbind. Each lookup checks the view class, and a missing or
 * mismatched view throws, naming the field.
 */
package com.telletia.adviser.iadviser.ui.my.test_listener;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.telletia.adviser.iadviser.R;

public class TestListenerActivity_ViewBinding<T extends TestListenerActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TestListenerActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
    target.myExpandRecord = Utils.findRequiredViewAsType(source, R.id.my_expand_record, "field 'myExpandRecord'", ExpandableListView.class);
    target.swRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sw_refresh_layout, "field 'swRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are cleared in the order they were set, so adding a view means adding a line in both
    // places.
    target.tvHeaderTitle = null;
    target.myExpandRecord = null;
    target.swRefreshLayout = null;

    this.target = null;
  }
}
