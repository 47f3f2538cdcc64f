/*
 * Binds the three annotated fields of a ChaXunStudentActivity to views under a root, and clears
 * them again. unbind nulls the fields and then the target, so a second call throws
 * IllegalStateException.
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

public class ChaXunStudentActivity_ViewBinding<T extends ChaXunStudentActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ChaXunStudentActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if its id is missing from source or has
    // another widget type.
    target.chaxunIdEdit = Utils.findRequiredViewAsType(source, R.id.chaxunIdEdit, "field 'chaxunIdEdit'", ListView.class);
    target.suosouText = Utils.findRequiredViewAsType(source, R.id.suosouText, "field 'suosouText'", TextView.class);
    target.sousuoEdit = Utils.findRequiredViewAsType(source, R.id.sousuoEdit, "field 'sousuoEdit'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.chaxunIdEdit = null;
    target.suosouText = null;
    target.sousuoEdit = null;

    this.target = null;
  }
}
