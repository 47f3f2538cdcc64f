/*
 * Binds the three row views of ChaunAdapter.ViewHolder to the views with matching ids inside a
 * row, and clears them again on unbind. The constructor stores the holder and fills each field
 * with a required, type-checked lookup. unbind nulls those fields and the stored target, so a
 * second unbind throws IllegalStateException.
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

public class ChaunAdapter$ViewHolder_ViewBinding<T extends ChaunAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ChaunAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field description is used only in the error raised when the id is missing from
    // source.
    target.childImageUserPic = Utils.findRequiredViewAsType(source, R.id.child_image_userPic, "field 'childImageUserPic'", CircleImageView.class);
    target.childTextUserName = Utils.findRequiredViewAsType(source, R.id.child_text_userName, "field 'childTextUserName'", TextView.class);
    target.childTextUserJianjie = Utils.findRequiredViewAsType(source, R.id.child_text_userJianjie, "field 'childTextUserJianjie'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.childImageUserPic = null;
    target.childTextUserName = null;
    target.childTextUserJianjie = null;

    // Clearing the target is what makes a repeated unbind fail the null check above.
    this.target = null;
  }
}
