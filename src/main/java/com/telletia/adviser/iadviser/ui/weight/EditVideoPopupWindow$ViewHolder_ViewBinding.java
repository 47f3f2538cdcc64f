/*
 * Copies the five views of the edit-video popup layout into an EditVideoPopupWindow.ViewHolder and
 * clears them on unbind. A ViewHolder can be unbound only once, because unbind drops its target
 * and a second call throws.
 */
package com.telletia.adviser.iadviser.ui.weight;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletia.adviser.iadviser.R;

public class EditVideoPopupWindow$ViewHolder_ViewBinding<T extends EditVideoPopupWindow.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public EditVideoPopupWindow$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or the view is not
    // a TextView.
    target.AllChangeVideo = Utils.findRequiredViewAsType(source, R.id.AllChangeVideo, "field 'AllChangeVideo'", TextView.class);
    target.FenmainChangeVideo = Utils.findRequiredViewAsType(source, R.id.FenmainChangeVideo, "field 'FenmainChangeVideo'", TextView.class);
    target.ShipinChangeVideo = Utils.findRequiredViewAsType(source, R.id.ShipinChangeVideo, "field 'ShipinChangeVideo'", TextView.class);
    target.CancelChangeVideo = Utils.findRequiredViewAsType(source, R.id.CancelChangeVideo, "field 'CancelChangeVideo'", TextView.class);
    // ZhanweiVideo is declared as a plain View, so findRequiredView only checks that the view
    // exists and skips the type check.
    target.ZhanweiVideo = Utils.findRequiredView(source, R.id.ZhanweiVideo, "field 'ZhanweiVideo'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Trips if unbind has already run, since target is nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.AllChangeVideo = null;
    target.FenmainChangeVideo = null;
    target.ShipinChangeVideo = null;
    target.CancelChangeVideo = null;
    target.ZhanweiVideo = null;

    // Cleared after the fields so that only a repeat call reaches the guard above.
    this.target = null;
  }
}
