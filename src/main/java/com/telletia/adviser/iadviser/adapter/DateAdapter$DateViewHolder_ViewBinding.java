/*
 * Fills the two view fields of DateAdapter.DateViewHolder from an item view and clears them again.
 * unbind sets both fields to null and drops target, so a repeated call throws
 * IllegalStateException.
 */
package com.telletia.adviser.iadviser.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletia.adviser.iadviser.R;

public class DateAdapter$DateViewHolder_ViewBinding<T extends DateAdapter.DateViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public DateAdapter$DateViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvMonthItem = Utils.findRequiredViewAsType(source, R.id.tv_month_item, "field 'tvMonthItem'", TextView.class);
    // The lin_date_item view must be a RelativeLayout, or the lookup throws.
    target.linDateItem = Utils.findRequiredViewAsType(source, R.id.lin_date_item, "field 'linDateItem'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvMonthItem = null;
    target.linDateItem = null;

    this.target = null;
  }
}
