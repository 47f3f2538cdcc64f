/*
 * Fills MineYuYueActivity's list and add-button fields from the given root view, and clears them
 * again on unbind. The constructor must run first, and unbind may run only once, since a null
 * target marks the bindings as cleared.
 */
package com.telletia.adviser.iadviser.ui.my.mineYuYue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletia.adviser.iadviser.R;

public class MineYuYueActivity_ViewBinding<T extends MineYuYueActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MineYuYueActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws IllegalStateException if either ID is missing from source or the view found has a
    // different type.
    target.wodeyuyueList = Utils.findRequiredViewAsType(source, R.id.wodeyuyueList, "field 'wodeyuyueList'", ListView.class);
    target.addNewYuYuE = Utils.findRequiredViewAsType(source, R.id.addNewYuYuE, "field 'addNewYuYuE'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.wodeyuyueList = null;
    target.addNewYuYuE = null;

    this.target = null;
  }
}
