/*
 * Links the Guwen fragment's grid and refresh view to views found by id in the source view.
 * Lookups fail when a view is missing or has the wrong type. unbind nulls both fields and the
 * target, so calling it twice throws IllegalStateException.
 */
package com.telletia.adviser.iadviser.ui.my.mineattention;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.ui.weight.PullToRefreshView;

public class MineAttention_GuwenFragment_ViewBinding<T extends MineAttention_GuwenFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MineAttention_GuwenFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.attention_guwen_grid = Utils.findRequiredViewAsType(source, R.id.attention_guwen_grid, "field 'attention_guwen_grid'", GridView.class);
    target.attention_lay_refreshView = Utils.findRequiredViewAsType(source, R.id.attention_lay_refreshView, "field 'attention_lay_refreshView'", PullToRefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared by an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.attention_guwen_grid = null;
    target.attention_lay_refreshView = null;

    this.target = null;
  }
}
