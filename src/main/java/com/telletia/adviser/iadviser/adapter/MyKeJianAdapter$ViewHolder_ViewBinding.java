/*
 * Binds the five views of a MyKeJianAdapter row holder: the file name, the upload time, the item
 * layout, and the rename and delete actions. Each view is looked up in the row and stored on the
 * holder, and unbind clears them all, once.
 */
package com.telletia.adviser.iadviser.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletia.adviser.iadviser.R;

public class MyKeJianAdapter$ViewHolder_ViewBinding<T extends MyKeJianAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MyKeJianAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.wenjainName = Utils.findRequiredViewAsType(source, R.id.wenjain_name, "field 'wenjainName'", TextView.class);
    target.wenjainTime = Utils.findRequiredViewAsType(source, R.id.wenjain_time, "field 'wenjainTime'", TextView.class);
    // The rename and delete labels are required lookups like the rest, so the source passed in
    // must contain both the item layout and the action layout.
    target.linKeJianItem = Utils.findRequiredViewAsType(source, R.id.lin_kejian_item, "field 'linKeJianItem'", LinearLayout.class);
    target.tvKeJianReName = Utils.findRequiredViewAsType(source, R.id.tv_kejian_rename, "field 'tvKeJianReName'", TextView.class);
    target.tvKeJianDelete = Utils.findRequiredViewAsType(source, R.id.tv_kejian_del, "field 'tvKeJianDelete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Only one unbind is allowed; the second finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wenjainName = null;
    target.wenjainTime = null;
    target.linKeJianItem = null;
    target.tvKeJianReName = null;
    target.tvKeJianDelete = null;
  }
}
