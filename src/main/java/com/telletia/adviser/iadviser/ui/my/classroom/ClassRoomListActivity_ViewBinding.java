/*
 * Binds ClassRoomListActivity's ListView, PullToRefreshView and header title from source, and
 * nulls them on unbind. A missing id or a wrong view type makes the constructor throw, naming the
 * field.
 */
package com.telletia.adviser.iadviser.ui.my.classroom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.ui.weight.PullToRefreshView;

public class ClassRoomListActivity_ViewBinding<T extends ClassRoomListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ClassRoomListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.listClassroom = Utils.findRequiredViewAsType(source, R.id.list_classroom, "field 'listClassroom'", ListView.class);
    // refreshLayout must be the app's own PullToRefreshView in the layout, not a plain container.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", PullToRefreshView.class);
    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listClassroom = null;
    target.refreshLayout = null;
    target.tvHeaderTitle = null;

    // Target is cleared last, which marks the binding as spent, so a later unbind throws.
    this.target = null;
  }
}
