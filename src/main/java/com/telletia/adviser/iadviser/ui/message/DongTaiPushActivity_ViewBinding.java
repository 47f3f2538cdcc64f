/*
 * ButterKnife binder that writes the required ListView at dongtaipush_listview into the activity's
 * field when constructed, and nulls it and the target on unbind. A missing or wrongly typed view
 * throws at bind time, and a second unbind throws IllegalStateException.
 */
package com.telletia.adviser.iadviser.ui.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.telletia.adviser.iadviser.R;

public class DongTaiPushActivity_ViewBinding<T extends DongTaiPushActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DongTaiPushActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.dongtaipush_listview = Utils.findRequiredViewAsType(source, R.id.dongtaipush_listview, "field 'dongtaipush_listview'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dongtaipush_listview = null;

    this.target = null;
  }
}
