/*
 * ButterKnife binder for the title, a confirm text, a RadioGroup and two RadioButtons. The
 * constructor fills the activity's fields and unbind clears them. A second unbind throws
 * IllegalStateException.
 */
package com.telletia.adviser.iadviser.ui.class_table;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.telletia.adviser.iadviser.R;

public class SelectClassTypeActivity_ViewBinding<T extends SelectClassTypeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SelectClassTypeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
    target.tv_confirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    // The group and its two buttons are looked up separately by id. The binder never checks that
    // the buttons sit inside the group, so only the layout keeps them together.
    target.radioClassType = Utils.findRequiredViewAsType(source, R.id.radio_class_type, "field 'radioClassType'", RadioGroup.class);
    target.redioOne = Utils.findRequiredViewAsType(source, R.id.redio_one, "field 'redioOne'", RadioButton.class);
    target.redioXiaoban = Utils.findRequiredViewAsType(source, R.id.redio_xiaoban, "field 'redioXiaoban'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvHeaderTitle = null;
    target.tv_confirm = null;
    target.radioClassType = null;
    target.redioOne = null;
    target.redioXiaoban = null;

    this.target = null;
  }
}
