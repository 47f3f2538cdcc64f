/*
 * ButterKnife binder whose target is a fragment, so source is whatever root view the caller passes
 * in. It fills an ExpandableListView and a SwipeRefreshLayout, then nulls both on unbind. A
 * repeated unbind throws because target is already null.
 */
package com.telletia.adviser.iadviser.ui.customer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ExpandableListView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.telletia.adviser.iadviser.R;

public class CustomerFragment_ViewBinding<T extends CustomerFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CustomerFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.guwenExpandableListview = Utils.findRequiredViewAsType(source, R.id.guwen_expandable_listview, "field 'guwenExpandableListview'", ExpandableListView.class);
    // This must be the support-library SwipeRefreshLayout, the class passed to the lookup.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.guwenExpandableListview = null;
    target.swipeRefreshLayout = null;

    this.target = null;
  }
}
