/*
 * Binds the start page's image and skip text views into fields of the target activity when
 * constructed, and clears them in unbind. unbind nulls target the first time, so a second unbind
 * throws.
 */
package com.telletia.adviser.iadviser;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class StartPagerActivity_ViewBinding<T extends StartPagerActivity> implements Unbinder {
  protected T target;

  @UiThread
  public StartPagerActivity_ViewBinding(T target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType fails at bind time if the layout lacks this id or the
    // view is not of the given type.
    target.imgStartPager = Utils.findRequiredViewAsType(source, R.id.img_start_pager, "field 'imgStartPager'", ImageView.class);
    target.tvSkip = Utils.findRequiredViewAsType(source, R.id.tv_skip, "field 'tvSkip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind after target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgStartPager = null;
    target.tvSkip = null;

    this.target = null;
  }
}
