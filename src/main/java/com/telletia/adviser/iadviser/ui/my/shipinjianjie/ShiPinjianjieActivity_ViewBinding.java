/*
 * Looks up the activity's five views by id in the source view and stores them in its annotated
 * fields; unbind nulls them again so the activity no longer holds the view tree. Each lookup
 * throws if the id is missing or the view has another type, so any layout change must keep these
 * ids and types.
 */
package com.telletia.adviser.iadviser.ui.my.shipinjianjie;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletia.adviser.iadviser.R;

public class ShiPinjianjieActivity_ViewBinding<T extends ShiPinjianjieActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ShiPinjianjieActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.shipinjianjieOk = Utils.findRequiredViewAsType(source, R.id.shipinjianjieOk, "field 'shipinjianjieOk'", TextView.class);
    target.progressBarShipin = Utils.findRequiredViewAsType(source, R.id.progressBar_Shipin, "field 'progressBarShipin'", ProgressBar.class);
    target.shipinjianjeiJingdu = Utils.findRequiredViewAsType(source, R.id.shipinjianjei_Jingdu, "field 'shipinjianjeiJingdu'", TextView.class);
    target.shipinfengmian = Utils.findRequiredViewAsType(source, R.id.shipinfengmian, "field 'shipinfengmian'", ImageView.class);
    target.videoTishiText = Utils.findRequiredViewAsType(source, R.id.videoTishiText, "field 'videoTishiText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, since target is cleared only after every field has been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.shipinjianjieOk = null;
    target.progressBarShipin = null;
    target.shipinjianjeiJingdu = null;
    target.shipinfengmian = null;
    target.videoTishiText = null;

    this.target = null;
  }
}
