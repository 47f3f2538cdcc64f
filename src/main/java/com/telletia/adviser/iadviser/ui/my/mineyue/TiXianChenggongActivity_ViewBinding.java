/*
 * Binds TiXianChenggongActivity's btConfirm field to the Button with id bt_confirm in source.
 * unbind nulls that field and the target, and a second unbind throws.
 */
package com.telletia.adviser.iadviser.ui.my.mineyue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.telletia.adviser.iadviser.R;

public class TiXianChenggongActivity_ViewBinding<T extends TiXianChenggongActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TiXianChenggongActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws, naming btConfirm, if the id is missing or the view is not a Button.
    target.btConfirm = Utils.findRequiredViewAsType(source, R.id.bt_confirm, "field 'btConfirm'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btConfirm = null;

    this.target = null;
  }
}
