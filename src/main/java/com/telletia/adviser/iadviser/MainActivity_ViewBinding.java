/*
 * Binds MainActivity's view fields to views found under a source view, then clears them again. The
 * constructor looks up each id with Utils.findRequiredViewAsType, which checks the view's class
 * and uses the quoted field name when reporting a missing view. unbind nulls those same fields and
 * then drops the target, so each binding can be cleared only once.
 */
package com.telletia.adviser.iadviser;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Every field listed here must also be nulled in unbind, or the activity keeps holding that
    // view after unbinding.
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    target.rbClass = Utils.findRequiredViewAsType(source, R.id.rb_class, "field 'rbClass'", RadioButton.class);
    target.rbMessge = Utils.findRequiredViewAsType(source, R.id.rb_messge, "field 'rbMessge'", RadioButton.class);
    target.rbKehu = Utils.findRequiredViewAsType(source, R.id.rb_kehu, "field 'rbKehu'", RadioButton.class);
    target.rbMy = Utils.findRequiredViewAsType(source, R.id.rb_my, "field 'rbMy'", RadioButton.class);
    target.rgBottom = Utils.findRequiredViewAsType(source, R.id.rg_bottom, "field 'rgBottom'", RadioGroup.class);
    target.msgWeiDuNum = Utils.findRequiredViewAsType(source, R.id.msgWeiDuNum, "field 'msgWeiDuNum'", TextView.class);
    target.imgCourse = Utils.findRequiredViewAsType(source, R.id.img_course, "field 'imgCourse'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds the target already cleared and throws instead of returning quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.frameLayout = null;
    target.rbClass = null;
    target.rbMessge = null;
    target.rbKehu = null;
    target.rbMy = null;
    target.rgBottom = null;
    target.msgWeiDuNum = null;
    target.imgCourse = null;

    // Clearing the target last is what makes any later unbind call fail the check above.
    this.target = null;
  }
}
