/*
 * Binds the avatar, name text and name container of one roster row to a
 * MyStudentAdapter.ViewHolder and later clears them. unbind must follow construction and throws on
 * a second call, because it nulls the target after clearing each field.
 */
package com.telletia.adviser.iadviser.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.ui.weight.CircleImageView;

public class MyStudentAdapter$ViewHolder_ViewBinding<T extends MyStudentAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MyStudentAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view has another class.
    target.mystudentUserPic = Utils.findRequiredViewAsType(source, R.id.mystudent_userPic, "field 'mystudentUserPic'", CircleImageView.class);
    target.mystudentUserName = Utils.findRequiredViewAsType(source, R.id.mystudent_userName, "field 'mystudentUserName'", TextView.class);
    target.mystudentUserNameLay = Utils.findRequiredViewAsType(source, R.id.mystudent_userName_lay, "field 'mystudentUserNameLay'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mystudentUserPic = null;
    target.mystudentUserName = null;
    target.mystudentUserNameLay = null;

    this.target = null;
  }
}
