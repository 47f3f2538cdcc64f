/*
 * Binds FindGroupActivity's three @BindView fields by id and clears them again on unbind.
 */
package com.telletia.adviser.iadviser.ui.customer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletia.adviser.iadviser.R;

public class FindGroupActivity_ViewBinding<T extends FindGroupActivity> implements Unbinder {
  protected T target;

  @UiThread
  public FindGroupActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given type, and the
    // message names the field.
    target.activity_findgroup = Utils.findRequiredViewAsType(source, R.id.findGroupEditText, "field 'activity_findgroup'", EditText.class);
    target.findGroupTextView = Utils.findRequiredViewAsType(source, R.id.findGroupTextView, "field 'findGroupTextView'", TextView.class);
    target.findGroupListView = Utils.findRequiredViewAsType(source, R.id.findGroupListView, "field 'findGroupListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are nulled, so the binding no longer holds the
    // activity.
    this.target = null;

    target.activity_findgroup = null;
    target.findGroupTextView = null;
    target.findGroupListView = null;
  }
}
