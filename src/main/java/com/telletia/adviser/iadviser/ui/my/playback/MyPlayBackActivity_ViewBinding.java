/*
 * Binds MyPlayBackActivity's header title and list from source, and clears both on unbind.
 * Repeating unbind throws.
 */
package com.telletia.adviser.iadviser.ui.my.playback;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.ui.weight.xlistview.XListView2;

public class MyPlayBackActivity_ViewBinding<T extends MyPlayBackActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyPlayBackActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
    // recyclerPlayback is looked up as an XListView2, so the layout must hold that class at this
    // id.
    target.recyclerPlayback = Utils.findRequiredViewAsType(source, R.id.recycler_playback, "field 'recyclerPlayback'", XListView2.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvHeaderTitle = null;
    target.recyclerPlayback = null;

    this.target = null;
  }
}
