/*
 * Binds a ClassTableFragment to its layout: the constructor looks up nine views in the given root
 * by id and stores each in the matching field of the target, and unbind sets those same fields
 * back to null. Construction must come first. unbind may run only once per instance, because a
 * second call finds target already cleared and throws.
 */
package com.telletia.adviser.iadviser.ui.class_table;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.codbking.calendar.CalendarDateView;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.ui.weight.MyExPandListView02;

public class ClassTableFragment_ViewBinding<T extends ClassTableFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ClassTableFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the quoted field if the id is absent
    // from source or the view is not of the given class. Every id here must therefore exist in the
    // layout passed in.
    target.tvTitleTime = Utils.findRequiredViewAsType(source, R.id.tv_title_time, "field 'tvTitleTime'", TextView.class);
    target.tvYueke = Utils.findRequiredViewAsType(source, R.id.tv_yueke, "field 'tvYueke'", TextView.class);
    target.mCalendarDateView = Utils.findRequiredViewAsType(source, R.id.calendarDateView, "field 'mCalendarDateView'", CalendarDateView.class);
    target.tvWeekPlan = Utils.findRequiredViewAsType(source, R.id.tv_week_plan, "field 'tvWeekPlan'", TextView.class);
    target.expandWeekPlan = Utils.findRequiredViewAsType(source, R.id.expand_week_plan, "field 'expandWeekPlan'", MyExPandListView02.class);
    target.tvMonthPlan = Utils.findRequiredViewAsType(source, R.id.tv_month_plan, "field 'tvMonthPlan'", TextView.class);
    target.expandMonthPlan = Utils.findRequiredViewAsType(source, R.id.expand_month_plan, "field 'expandMonthPlan'", MyExPandListView02.class);
    target.tvYearPlan = Utils.findRequiredViewAsType(source, R.id.tv_year_plan, "field 'tvYearPlan'", TextView.class);
    target.expandYearPlan = Utils.findRequiredViewAsType(source, R.id.expand_year_plan, "field 'expandYearPlan'", MyExPandListView02.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Clearing target last makes a repeat call reach this null check and throw
    // IllegalStateException rather than silently succeed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitleTime = null;
    target.tvYueke = null;
    target.mCalendarDateView = null;
    target.tvWeekPlan = null;
    target.expandWeekPlan = null;
    target.tvMonthPlan = null;
    target.expandMonthPlan = null;
    target.tvYearPlan = null;
    target.expandYearPlan = null;

    this.target = null;
  }
}
