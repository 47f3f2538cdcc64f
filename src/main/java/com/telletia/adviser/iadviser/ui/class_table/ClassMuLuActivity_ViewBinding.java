/*
 * ButterKnife binder for the header title and one ListView. Both are required lookups that fail on
 * a missing id or wrong type. unbind nulls both fields and the target, and a second unbind throws.
 */
package com.telletia.adviser.iadviser.ui.class_table;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.telletia.adviser.iadviser.R;

public class ClassMuLuActivity_ViewBinding<T extends ClassMuLuActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ClassMuLuActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvHeaderTitle = null;
    target.listView = null;

    this.target = null;
  }
}
