/*
 * Assigns the title, list and pull-to-refresh views that DaizhuanRuActivity marks with @BindView,
 * looking each up by id under the source view, and clears the same three fields on unbind.
 */
package com.telletia.adviser.iadviser.ui.my.mineyue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.ui.weight.PullToRefreshView;

public class DaizhuanRuActivity_ViewBinding<T extends DaizhuanRuActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DaizhuanRuActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or holds a view of another type, with the quoted
    // field name in the message.
    target.jinchuzhangTitle = Utils.findRequiredViewAsType(source, R.id.jinchuzhangTitle, "field 'jinchuzhangTitle'", TextView.class);
    target.jinchuzhangListview = Utils.findRequiredViewAsType(source, R.id.jinchuzhangListview, "field 'jinchuzhangListview'", ListView.class);
    target.jinchuzhangPullToRefreshVieww = Utils.findRequiredViewAsType(source, R.id.jinchuzhangPullToRefreshVieww, "field 'jinchuzhangPullToRefreshVieww'", PullToRefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a repeated call fails here instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.jinchuzhangTitle = null;
    target.jinchuzhangListview = null;
    target.jinchuzhangPullToRefreshVieww = null;

    // Dropping the reference lets the activity be collected even if this binder object is kept.
    this.target = null;
  }
}
