/*
 * Fills the five view fields of DaizhuanruAdapter.ViewHolder from a row view and clears them
 * again. The constructor looks up each id in source and stores the view in the matching field.
 * unbind sets the fields to null and drops target, so a second call throws IllegalStateException.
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

public class DaizhuanruAdapter$ViewHolder_ViewBinding<T extends DaizhuanruAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public DaizhuanruAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if an id is missing or holds another view
    // type, so the layout needs all five ids.
    target.ClassPic = Utils.findRequiredViewAsType(source, R.id.ClassPic, "field 'ClassPic'", ImageView.class);
    target.ClassType = Utils.findRequiredViewAsType(source, R.id.ClassType, "field 'ClassType'", TextView.class);
    target.ClassName = Utils.findRequiredViewAsType(source, R.id.ClassName, "field 'ClassName'", TextView.class);
    target.ClassTime = Utils.findRequiredViewAsType(source, R.id.ClassTime, "field 'ClassTime'", TextView.class);
    target.ClassDmoney = Utils.findRequiredViewAsType(source, R.id.ClassDmoney, "field 'ClassDmoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ClassPic = null;
    target.ClassType = null;
    target.ClassName = null;
    target.ClassTime = null;
    target.ClassDmoney = null;

    // Once target is cleared, a repeated unbind fails at the guard above.
    this.target = null;
  }
}
