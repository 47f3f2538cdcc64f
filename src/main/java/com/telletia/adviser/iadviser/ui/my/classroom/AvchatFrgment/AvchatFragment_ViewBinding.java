/*
 * Attaches the three views of AvchatFragment's layout to its fields and detaches them again. The
 * constructor finds each view by id under source and casts it to the field's type, failing if the
 * id is absent or the view's type doesn't match. unbind nulls the fields and drops the target, so
 * a second call throws IllegalStateException.
 */
package com.telletia.adviser.iadviser.ui.my.classroom.AvchatFrgment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletia.adviser.iadviser.R;

public class AvchatFragment_ViewBinding<T extends AvchatFragment> implements Unbinder {
  protected T target;

  @UiThread
  public AvchatFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.listAvcht = Utils.findRequiredViewAsType(source, R.id.list_avcht, "field 'listAvcht'", ListView.class);
    target.editAvchatMessage = Utils.findRequiredViewAsType(source, R.id.edit_avchat_message, "field 'editAvchatMessage'", EditText.class);
    target.tvAvchatSendmessage = Utils.findRequiredViewAsType(source, R.id.tv_avchat_sendmessage, "field 'tvAvchatSendmessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listAvcht = null;
    target.editAvchatMessage = null;
    target.tvAvchatSendmessage = null;

    this.target = null;
  }
}
