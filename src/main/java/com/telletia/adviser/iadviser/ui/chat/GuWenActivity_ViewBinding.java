/*
 * ButterKnife binder with a single required ListView lookup at guwen_listview. unbind nulls the
 * field and the target, and calling unbind twice throws IllegalStateException.
 */
package com.telletia.adviser.iadviser.ui.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.telletia.adviser.iadviser.R;

public class GuWenActivity_ViewBinding<T extends GuWenActivity> implements Unbinder {
  protected T target;

  @UiThread
  public GuWenActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.guwenListview = Utils.findRequiredViewAsType(source, R.id.guwen_listview, "field 'guwenListview'", ListView.class);
  }

  /**
   * The target is cleared last, and its null state is the only guard against a repeated unbind.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.guwenListview = null;

    this.target = null;
  }
}
