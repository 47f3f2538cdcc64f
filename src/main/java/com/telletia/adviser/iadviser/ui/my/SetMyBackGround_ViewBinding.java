/*
 * Binds SetMyBackGround's GridView field to the view with id myBackGroundGridView, and clears it
 * again on unbind. unbind throws if it is called a second time.
 */
package com.telletia.adviser.iadviser.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.telletia.adviser.iadviser.R;

public class SetMyBackGround_ViewBinding<T extends SetMyBackGround> implements Unbinder {
  protected T target;

  @UiThread
  public SetMyBackGround_ViewBinding(T target, View source) {
    this.target = target;

    // Throws, naming myBackGroundGridView, if the id is absent from source or the view there is
    // not a GridView.
    target.myBackGroundGridView = Utils.findRequiredViewAsType(source, R.id.myBackGroundGridView, "field 'myBackGroundGridView'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myBackGroundGridView = null;

    this.target = null;
  }
}
