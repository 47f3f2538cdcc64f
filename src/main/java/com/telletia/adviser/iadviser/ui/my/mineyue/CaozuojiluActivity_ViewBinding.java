/*
 * Binds the two views that CaozuojiluActivity marks with @BindView, looking each up by id under
 * the source view and casting it to the field's type, and nulls them again on unbind.
 */
package com.telletia.adviser.iadviser.ui.my.mineyue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.ui.weight.PullToRefreshView;

public class CaozuojiluActivity_ViewBinding<T extends CaozuojiluActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CaozuojiluActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the id is absent or the view has another type; the quoted field name goes into
    // that error.
    target.cuozuoList = Utils.findRequiredViewAsType(source, R.id.cuozuo_list, "field 'cuozuoList'", ListView.class);
    target.pullToRefreshView = Utils.findRequiredViewAsType(source, R.id.pullToRefreshView, "field 'pullToRefreshView'", PullToRefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cuozuoList = null;
    target.pullToRefreshView = null;

    this.target = null;
  }
}
