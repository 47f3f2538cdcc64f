/*
 * ButterKnife binder that fills the header title, the confirm text and the resource list from the
 * layout, and clears them on unbind. A repeated unbind throws because target is already null.
 */
package com.telletia.adviser.iadviser.ui.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.telletia.adviser.iadviser.R;

public class AlbumsAndVideosActivity_ViewBinding<T extends AlbumsAndVideosActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AlbumsAndVideosActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    // The list must be the support-library RecyclerView or a subclass, matching the class passed
    // to the lookup.
    target.recyclerResources = Utils.findRequiredViewAsType(source, R.id.recycler_resources, "field 'recyclerResources'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvHeaderTitle = null;
    target.tvConfirm = null;
    target.recyclerResources = null;

    this.target = null;
  }
}
