/*
 * Binds TimeActivity's CalendarDateView, two TextViews, GridView and BackImageView from source.
 * unbind releases all five along with the target. Each lookup checks both the id and the view
 * class, so a layout change must keep these ids and classes.
 */
package com.telletia.adviser.iadviser.ui.my.mineYuYue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.codbking.calendar.CalendarDateView;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.ui.weight.BackImageView;

public class TimeActivity_ViewBinding<T extends TimeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TimeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // calendarDateView comes from the com.codbking calendar library, so the layout must declare
    // that exact class.
    target.calendarDateView = Utils.findRequiredViewAsType(source, R.id.calendarDateView, "field 'calendarDateView'", CalendarDateView.class);
    target.yuyueTextYuefen = Utils.findRequiredViewAsType(source, R.id.yuyue_text_yuefen, "field 'yuyueTextYuefen'", TextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
    target.timeDuoxuan = Utils.findRequiredViewAsType(source, R.id.time_duoxuan, "field 'timeDuoxuan'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", BackImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind, since the first one left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.calendarDateView = null;
    target.yuyueTextYuefen = null;
    target.gridView = null;
    target.timeDuoxuan = null;
    target.back = null;

    this.target = null;
  }
}
