/*
 * Connects AllLuceneActivity's three view fields to the views with matching ids in the given
 * source view, and releases them again. The constructor fails if any of those views is missing or
 * of another type; unbind nulls the fields and the stored target, so a second call throws.
 */
package com.telletia.adviser.iadviser.ui.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletia.adviser.iadviser.R;

public class AllLuceneActivity_ViewBinding<T extends AllLuceneActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AllLuceneActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.suosouEdit = Utils.findRequiredViewAsType(source, R.id.suosou_edit, "field 'suosouEdit'", EditText.class);
    target.suosouQuxiao = Utils.findRequiredViewAsType(source, R.id.suosou_quxiao, "field 'suosouQuxiao'", TextView.class);
    target.shousuoList = Utils.findRequiredViewAsType(source, R.id.shousuo_list, "field 'shousuoList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target marks bindings already cleared by an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.suosouEdit = null;
    target.suosouQuxiao = null;
    target.shousuoList = null;

    this.target = null;
  }
}
