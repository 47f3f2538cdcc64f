/*
 * Fills the view fields of ClassListAdapter.MyViewHolder from a row view and clears them again.
 * The constructor looks up each id in source and stores the view in the matching holder field.
 * unbind sets those fields to null and drops target, so a second unbind throws
 * IllegalStateException.
 */
package com.telletia.adviser.iadviser.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletia.adviser.iadviser.R;

public class ClassListAdapter$MyViewHolder_ViewBinding<T extends ClassListAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ClassListAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing or holds another view
    // type, so the row layout must contain all six ids with these types.
    target.imgClass = Utils.findRequiredViewAsType(source, R.id.img_class, "field 'imgClass'", ImageView.class);
    target.tvClassName = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tvClassName'", TextView.class);
    target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
    target.tvClassPrice = Utils.findRequiredViewAsType(source, R.id.tv_class_price, "field 'tvClassPrice'", TextView.class);
    target.tvClassBuyNum = Utils.findRequiredViewAsType(source, R.id.tv_class_buy_num, "field 'tvClassBuyNum'", TextView.class);
    target.btYue = Utils.findRequiredViewAsType(source, R.id.bt_yue, "field 'btYue'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgClass = null;
    target.tvClassName = null;
    target.tv_tag = null;
    target.tvClassPrice = null;
    target.tvClassBuyNum = null;
    target.btYue = null;

    // Clearing target is what makes a repeated unbind fail at the guard above.
    this.target = null;
  }
}
