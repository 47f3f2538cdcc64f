/*
 * Binds the seven views of one order row to a MyStudenDingDanAdapter.ViewHolder and later clears
 * them. The constructor looks up each view by id inside the given source view, checks its class
 * and stores it in the matching holder field. unbind nulls those same fields and drops the target,
 * so it must follow construction and can run only once.
 */
package com.telletia.adviser.iadviser.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletia.adviser.iadviser.R;

public class MyStudenDingDanAdapter$ViewHolder_ViewBinding<T extends MyStudenDingDanAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MyStudenDingDanAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is not found under source or the view is not of the stated
    // class; the quoted text names the field in that error message.
    target.imageClassPic = Utils.findRequiredViewAsType(source, R.id.imageClassPic, "field 'imageClassPic'", ImageView.class);
    target.imageClassTape = Utils.findRequiredViewAsType(source, R.id.imageClassTape, "field 'imageClassTape'", TextView.class);
    target.imageClassName = Utils.findRequiredViewAsType(source, R.id.imageClassName, "field 'imageClassName'", TextView.class);
    target.imageClassTimeZ = Utils.findRequiredViewAsType(source, R.id.imageClassTimeZ, "field 'imageClassTimeZ'", TextView.class);
    target.imageClassTimeS = Utils.findRequiredViewAsType(source, R.id.imageClassTimeS, "field 'imageClassTimeS'", TextView.class);
    target.imageClassTimeLay = Utils.findRequiredViewAsType(source, R.id.imageClassTimeLay, "field 'imageClassTimeLay'", LinearLayout.class);
    target.imageClassTimeContent = Utils.findRequiredViewAsType(source, R.id.imageClassTimeContent, "field 'imageClassTimeContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call throws instead of quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageClassPic = null;
    target.imageClassTape = null;
    target.imageClassName = null;
    target.imageClassTimeZ = null;
    target.imageClassTimeS = null;
    target.imageClassTimeLay = null;
    target.imageClassTimeContent = null;

    // Clearing the target last is what lets the null check above reject a repeated call.
    this.target = null;
  }
}
