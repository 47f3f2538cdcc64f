/*
 * Finds the two TextViews of ClassTableFragment.ViewHolder by id under the given root and assigns
 * them, and unbind nulls them again.
 */
package com.telletia.adviser.iadviser.ui.class_table;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletia.adviser.iadviser.R;

public class ClassTableFragment$ViewHolder_ViewBinding<T extends ClassTableFragment.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ClassTableFragment$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.banbenOk = Utils.findRequiredViewAsType(source, R.id.banbenOk, "field 'banbenOk'", TextView.class);
    target.banbenOn = Utils.findRequiredViewAsType(source, R.id.banbenOn, "field 'banbenOn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a repeated unbind. The target is set to null below, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.banbenOk = null;
    target.banbenOn = null;

    this.target = null;
  }
}
