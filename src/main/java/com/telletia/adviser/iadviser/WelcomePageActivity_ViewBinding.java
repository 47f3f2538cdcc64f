/*
 * Binds the welcome page's background image into the target activity's field and clears it again
 * in unbind. A second unbind throws.
 */
package com.telletia.adviser.iadviser;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class WelcomePageActivity_ViewBinding<T extends WelcomePageActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WelcomePageActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'imgBg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBg = null;

    this.target = null;
  }
}
