/*
 * Binds the four views of the lesson-type dialog's holder to their fields by id, and clears them
 * again on unbind. Utils.findRequiredViewAsType throws when a view is missing or has another type.
 * Unbind works only once: it nulls target, so a second call hits the IllegalStateException.
 */
package com.telletia.adviser.iadviser.ui.my.myclass;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletia.adviser.iadviser.R;

public class NewClassActivity$ViewHolder_ViewBinding<T extends NewClassActivity.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public NewClassActivity$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.image01 = Utils.findRequiredViewAsType(source, R.id.image01, "field 'image01'", ImageView.class);
    target.setClassYiduuyi = Utils.findRequiredViewAsType(source, R.id.setClassYiduuyi, "field 'setClassYiduuyi'", LinearLayout.class);
    target.image02 = Utils.findRequiredViewAsType(source, R.id.image02, "field 'image02'", ImageView.class);
    target.setClassXiaobanke = Utils.findRequiredViewAsType(source, R.id.setClassXiaobanke, "field 'setClassXiaobanke'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.image01 = null;
    target.setClassYiduuyi = null;
    target.image02 = null;
    target.setClassXiaobanke = null;

    this.target = null;
  }
}
