/*
 * Connects the three view fields of a `GuwenSousuoAdapter.ViewHolder` to views inside a row. The
 * constructor looks each view up by id and assigns it to the holder. `unbind` clears those fields
 * and drops the holder, so a second `unbind` throws `IllegalStateException`.
 */
package com.telletia.adviser.iadviser.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.ui.weight.CircleImageView;

public class GuwenSousuoAdapter$ViewHolder_ViewBinding<T extends GuwenSousuoAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public GuwenSousuoAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the given class. The quoted field name is
    // used in the error message if the view is missing or of another type.
    target.childImageUserPic = Utils.findRequiredViewAsType(source, R.id.child_image_userPic, "field 'childImageUserPic'", CircleImageView.class);
    target.childTextUserName = Utils.findRequiredViewAsType(source, R.id.child_text_userName, "field 'childTextUserName'", TextView.class);
    target.childTextUserJianjie = Utils.findRequiredViewAsType(source, R.id.child_text_userJianjie, "field 'childTextUserJianjie'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, since `target` is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.childImageUserPic = null;
    target.childTextUserName = null;
    target.childTextUserJianjie = null;

    this.target = null;
  }
}
