/*
 * Binds MyStudentTimeJiLuActivity's single ListView, keshijiluList, from source and clears it on
 * unbind. A missing id or a view that is not a ListView makes the constructor throw, and a second
 * unbind throws too.
 */
package com.telletia.adviser.iadviser.ui.my.mystudent02;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.telletia.adviser.iadviser.R;

public class MyStudentTimeJiLuActivity_ViewBinding<T extends MyStudentTimeJiLuActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyStudentTimeJiLuActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.keshijiluList = Utils.findRequiredViewAsType(source, R.id.keshijilu_list, "field 'keshijiluList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.keshijiluList = null;

    this.target = null;
  }
}
