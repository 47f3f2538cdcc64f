/*
 * Butter Knife binder for SetMyClassYouxiaoqiActivity. The constructor resolves the title and the
 * four choice views by id, throwing through Utils if any of them is missing or is not a TextView.
 * unbind sets all five fields and the stored target to null.
 */
package com.telletia.adviser.iadviser.ui.my.myclass;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletia.adviser.iadviser.R;

public class SetMyClassYouxiaoqiActivity_ViewBinding<T extends SetMyClassYouxiaoqiActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SetMyClassYouxiaoqiActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.myclassTitle = Utils.findRequiredViewAsType(source, R.id.myclassTitle, "field 'myclassTitle'", TextView.class);
    target.yigeyue = Utils.findRequiredViewAsType(source, R.id.yigeyue, "field 'yigeyue'", TextView.class);
    target.sangeyue = Utils.findRequiredViewAsType(source, R.id.sangeyue, "field 'sangeyue'", TextView.class);
    target.liugeyuegeyue = Utils.findRequiredViewAsType(source, R.id.liugeyuegeyue, "field 'liugeyuegeyue'", TextView.class);
    target.yinian = Utils.findRequiredViewAsType(source, R.id.yinian, "field 'yinian'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings are already cleared, so a repeat unbind throws instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myclassTitle = null;
    target.yigeyue = null;
    target.sangeyue = null;
    target.liugeyuegeyue = null;
    target.yinian = null;

    this.target = null;
  }
}
