/*
 * Connects NewGroupActivity's six annotated view fields to the views in a given layout, and later
 * clears them. The constructor looks up each id under source and casts the view to the field's
 * type. unbind nulls every field and drops the target, so a second unbind call throws instead of
 * passing silently.
 */
package com.telletia.adviser.iadviser.ui.customer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.ui.weight.CircleImageView;

public class NewGroupActivity_ViewBinding<T extends NewGroupActivity> implements Unbinder {
  protected T target;

  @UiThread
  public NewGroupActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is absent or the view has a
    // different type.
    target.NewGroupPic = Utils.findRequiredViewAsType(source, R.id.NewGroupPic, "field 'NewGroupPic'", CircleImageView.class);
    target.NewGroupNameEdit = Utils.findRequiredViewAsType(source, R.id.NewGroupNameEdit, "field 'NewGroupNameEdit'", EditText.class);
    target.IAgreedItImage = Utils.findRequiredViewAsType(source, R.id.IAgreedItImage, "field 'IAgreedItImage'", ImageView.class);
    target.IAgreedItLay = Utils.findRequiredViewAsType(source, R.id.IAgreedItLay, "field 'IAgreedItLay'", LinearLayout.class);
    target.NewGroupCommit = Utils.findRequiredViewAsType(source, R.id.NewGroupCommit, "field 'NewGroupCommit'", TextView.class);
    target.IAgreedItText = Utils.findRequiredViewAsType(source, R.id.IAgreedItText, "field 'IAgreedItText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.NewGroupPic = null;
    target.NewGroupNameEdit = null;
    target.IAgreedItImage = null;
    target.IAgreedItLay = null;
    target.NewGroupCommit = null;
    target.IAgreedItText = null;

    // Clearing target last is what marks this binding as spent for the check at the top of unbind.
    this.target = null;
  }
}
