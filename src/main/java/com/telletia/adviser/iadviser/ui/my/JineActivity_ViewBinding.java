/*
 * Binds JineActivity's confirm view and amount field by resource id, throwing if either is missing
 * or of another type, and nulls them on unbind, which throws IllegalStateException if called a
 * second time.
 */
package com.telletia.adviser.iadviser.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletia.adviser.iadviser.R;

public class JineActivity_ViewBinding<T extends JineActivity> implements Unbinder {
  protected T target;

  @UiThread
  public JineActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mineJineOk = Utils.findRequiredViewAsType(source, R.id.mineJineOk, "field 'mineJineOk'", TextView.class);
    target.mineJineEdit = Utils.findRequiredViewAsType(source, R.id.mineJineEdit, "field 'mineJineEdit'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run on this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mineJineOk = null;
    target.mineJineEdit = null;

    this.target = null;
  }
}
