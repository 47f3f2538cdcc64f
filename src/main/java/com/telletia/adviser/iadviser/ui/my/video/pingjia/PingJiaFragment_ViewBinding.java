/*
 * Looks up the comment list and the refresh container by id under the fragment's view and assigns
 * them to its fields, throwing if either is missing or of another type. unbind nulls both fields,
 * and calling it twice throws IllegalStateException.
 */
package com.telletia.adviser.iadviser.ui.my.video.pingjia;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.ui.weight.ListViewForScrollView;
import com.telletia.adviser.iadviser.ui.weight.PullToRefreshView;

public class PingJiaFragment_ViewBinding<T extends PingJiaFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PingJiaFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.listPingjia = Utils.findRequiredViewAsType(source, R.id.list_pingjia, "field 'listPingjia'", ListViewForScrollView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", PullToRefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listPingjia = null;
    target.refresh = null;

    // Clearing the target makes the check above reject any later unbind call.
    this.target = null;
  }
}
