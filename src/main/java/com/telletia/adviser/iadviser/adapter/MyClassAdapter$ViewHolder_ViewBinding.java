/*
 * Binds the six views of a MyClassAdapter row holder. The constructor looks each view up in the
 * inflated row and stores it on the holder, and unbind nulls them so the holder no longer points
 * at the row.
 */
package com.telletia.adviser.iadviser.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletia.adviser.iadviser.R;

public class MyClassAdapter$ViewHolder_ViewBinding<T extends MyClassAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MyClassAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The picture is looked up as a plain ImageView. Each lookup throws, with the field name in
    // its message, when the id is missing or belongs to a view of a different type.
    target.myclassPic = Utils.findRequiredViewAsType(source, R.id.myclassPic, "field 'myclassPic'", ImageView.class);
    target.myclassTitle = Utils.findRequiredViewAsType(source, R.id.myclassTitle, "field 'myclassTitle'", TextView.class);
    target.myclassType = Utils.findRequiredViewAsType(source, R.id.myclassType, "field 'myclassType'", TextView.class);
    target.myclassJiage = Utils.findRequiredViewAsType(source, R.id.myclassJiage, "field 'myclassJiage'", TextView.class);
    target.myclassRenshu = Utils.findRequiredViewAsType(source, R.id.myclassRenshu, "field 'myclassRenshu'", TextView.class);
    target.myclassDo = Utils.findRequiredViewAsType(source, R.id.myclassDo, "field 'myclassDo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myclassPic = null;
    target.myclassTitle = null;
    target.myclassType = null;
    target.myclassJiage = null;
    target.myclassRenshu = null;
    target.myclassDo = null;
  }
}
