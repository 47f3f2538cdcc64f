/*
 * Links MineAttentionActivity's annotated view fields to views found by id in a source view, and
 * clears them again later. The constructor looks up each id as the field's type.
 * Utils.findRequiredViewAsType fails when a view is missing or has the wrong type, and its message
 * names the field. unbind nulls the same fields and then the target, so a second unbind throws
 * IllegalStateException.
 */
package com.telletia.adviser.iadviser.ui.my.mineattention;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletia.adviser.iadviser.R;

public class MineAttentionActivity_ViewBinding<T extends MineAttentionActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MineAttentionActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.attention_radio_group = Utils.findRequiredViewAsType(source, R.id.attention_radio_group, "field 'attention_radio_group'", RadioGroup.class);
    target.attention_lay_guwen = Utils.findRequiredViewAsType(source, R.id.attention_lay_guwen, "field 'attention_lay_guwen'", LinearLayout.class);
    target.attention_lay_xuesheng = Utils.findRequiredViewAsType(source, R.id.attention_lay_xuesheng, "field 'attention_lay_xuesheng'", LinearLayout.class);
    target.attention_frameLayout = Utils.findRequiredViewAsType(source, R.id.attention_frameLayout, "field 'attention_frameLayout'", FrameLayout.class);
    // The id R.id.title fills the field title_textview, so the field name and the id differ here.
    target.title_textview = Utils.findRequiredViewAsType(source, R.id.title, "field 'title_textview'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.attention_radio_group = null;
    target.attention_lay_guwen = null;
    target.attention_lay_xuesheng = null;
    target.attention_frameLayout = null;
    target.title_textview = null;

    this.target = null;
  }
}
