/*
 * Binds SetQunJianjie's OK text view and edit box by id with a type check. unbind nulls both
 * fields and detaches the target.
 */
package com.telletia.adviser.iadviser.ui.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletia.adviser.iadviser.R;

public class SetQunJianjie_ViewBinding<T extends SetQunJianjie> implements Unbinder {
  /**
   * The bound activity, which is null after unbind.
   */
  protected T target;

  @UiThread
  public SetQunJianjie_ViewBinding(T target, View source) {
    this.target = target;

    target.setQunjianjieOk = Utils.findRequiredViewAsType(source, R.id.setQunjianjieOk, "field 'setQunjianjieOk'", TextView.class);
    target.setQunjianjieEdit = Utils.findRequiredViewAsType(source, R.id.setQunjianjieEdit, "field 'setQunjianjieEdit'", EditText.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.setQunjianjieOk = null;
    target.setQunjianjieEdit = null;

    this.target = null;
  }
}
