/*
 * Attaches MemberFragment's RecyclerView and online-count TextView by id, failing if either id is
 * absent or has another type. unbind nulls both fields and the target, so a second call throws
 * IllegalStateException.
 */
package com.telletia.adviser.iadviser.ui.my.classroom.MemberFrgment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletia.adviser.iadviser.R;

public class MemberFragment_ViewBinding<T extends MemberFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MemberFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerMember = Utils.findRequiredViewAsType(source, R.id.recycler_member, "field 'recyclerMember'", RecyclerView.class);
    target.tvOnlinePeopleNumber = Utils.findRequiredViewAsType(source, R.id.tv_online_people_number, "field 'tvOnlinePeopleNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerMember = null;
    target.tvOnlinePeopleNumber = null;

    this.target = null;
  }
}
