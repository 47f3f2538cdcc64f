/*
 * ButterKnife binder that writes the ListView at sysmegList into the activity when constructed and
 * nulls it on unbind. The id must be present in the source view with the ListView type, and a
 * second unbind throws.
 */
package com.telletia.adviser.iadviser.ui.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.telletia.adviser.iadviser.R;

public class SystemMessagwActivity_ViewBinding<T extends SystemMessagwActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SystemMessagwActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.sysmegList = Utils.findRequiredViewAsType(source, R.id.sysmegList, "field 'sysmegList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sysmegList = null;

    this.target = null;
  }
}
