/*
 * Binds an OtherPics target's photoGrid to the GridView with id photo_grid under source, throwing
 * if that view is missing or not a GridView; unbind nulls the field and then the target, so a
 * second unbind throws.
 */
package com.telletia.adviser.iadviser.ui.student;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.telletia.adviser.iadviser.R;

public class OtherPics_ViewBinding<T extends OtherPics> implements Unbinder {
  protected T target;

  @UiThread
  public OtherPics_ViewBinding(T target, View source) {
    this.target = target;

    target.photoGrid = Utils.findRequiredViewAsType(source, R.id.photo_grid, "field 'photoGrid'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.photoGrid = null;

    this.target = null;
  }
}
