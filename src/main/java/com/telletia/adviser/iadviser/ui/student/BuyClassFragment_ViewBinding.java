/*
 * Links BuyClassFragment's list field to the view with id my_ListViewForScrollView under a source
 * view and clears it on unbind. A repeated unbind throws IllegalStateException.
 */
package com.telletia.adviser.iadviser.ui.student;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.ui.weight.ListViewForScrollView;

public class BuyClassFragment_ViewBinding<T extends BuyClassFragment> implements Unbinder {
  protected T target;

  @UiThread
  public BuyClassFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a ListViewForScrollView.
    target.myListViewForScrollView = Utils.findRequiredViewAsType(source, R.id.my_ListViewForScrollView, "field 'myListViewForScrollView'", ListViewForScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myListViewForScrollView = null;

    this.target = null;
  }
}
