/*
 * ButterKnife binder for a title and three choice texts: tv_only_one, tv_every_day and
 * tv_every_week. All four are required TextViews written into the activity's fields. unbind resets
 * them and the target to null, and a second unbind throws.
 */
package com.telletia.adviser.iadviser.ui.class_table;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.telletia.adviser.iadviser.R;

public class SelectClassRateActivity_ViewBinding<T extends SelectClassRateActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SelectClassRateActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
    target.tvOnlyOne = Utils.findRequiredViewAsType(source, R.id.tv_only_one, "field 'tvOnlyOne'", TextView.class);
    target.tvEveryDay = Utils.findRequiredViewAsType(source, R.id.tv_every_day, "field 'tvEveryDay'", TextView.class);
    target.tvEveryWeek = Utils.findRequiredViewAsType(source, R.id.tv_every_week, "field 'tvEveryWeek'", TextView.class);
  }

  /**
   * Clears exactly the four fields the constructor set. A new binding must be added to both
   * places.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvHeaderTitle = null;
    target.tvOnlyOne = null;
    target.tvEveryDay = null;
    target.tvEveryWeek = null;

    this.target = null;
  }
}
