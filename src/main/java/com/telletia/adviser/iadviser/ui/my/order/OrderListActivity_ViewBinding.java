/*
 * Connects each view field of OrderListActivity to its view in the inflated layout by resource ID,
 * and releases those references on unbind. The constructor looks up every field at once, so each
 * ID must exist in the layout with the declared type. unbind then nulls every field it set and the
 * stored target, so a second unbind is rejected.
 */
package com.telletia.adviser.iadviser.ui.my.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.ui.weight.BackImageView;
import com.telletia.adviser.iadviser.ui.weight.PullToRefreshView;

public class OrderListActivity_ViewBinding<T extends OrderListActivity> implements Unbinder {
  /**
   * The activity whose fields are bound. It is null once unbind has run, which is how a repeated
   * unbind is detected.
   */
  protected T target;

  /**
   * Must run on the UI thread because it touches views. source is the root view that is searched
   * for each ID.
   */
  @UiThread
  public OrderListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup requires a view under that ID with the given class. The quoted field name only
    // describes a failed lookup.
    target.ivHeaderBack = Utils.findRequiredViewAsType(source, R.id.iv_header_back, "field 'ivHeaderBack'", BackImageView.class);
    target.radioOneToOne = Utils.findRequiredViewAsType(source, R.id.radio_one_to_one, "field 'radioOneToOne'", RadioButton.class);
    target.radioSmall = Utils.findRequiredViewAsType(source, R.id.radio_small, "field 'radioSmall'", RadioButton.class);
    target.radioPublic = Utils.findRequiredViewAsType(source, R.id.radio_public, "field 'radioPublic'", RadioButton.class);
    target.radioVideo = Utils.findRequiredViewAsType(source, R.id.radio_video, "field 'radioVideo'", RadioButton.class);
    target.radioFuwu = Utils.findRequiredViewAsType(source, R.id.radio_fuwu, "field 'radioFuwu'", RadioButton.class);
    target.allOrder = Utils.findRequiredViewAsType(source, R.id.all_order, "field 'allOrder'", RadioButton.class);
    target.watingPayOrder = Utils.findRequiredViewAsType(source, R.id.wating_pay_order, "field 'watingPayOrder'", RadioButton.class);
    target.jingxingOrder = Utils.findRequiredViewAsType(source, R.id.jingxing_order, "field 'jingxingOrder'", RadioButton.class);
    target.watingCommentOrder = Utils.findRequiredViewAsType(source, R.id.wating_comment_order, "field 'watingCommentOrder'", RadioButton.class);
    target.groupOrder = Utils.findRequiredViewAsType(source, R.id.group_order, "field 'groupOrder'", RadioGroup.class);
    target.listOrder = Utils.findRequiredViewAsType(source, R.id.list_order, "field 'listOrder'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", PullToRefreshView.class);
    target.radioClassType = Utils.findRequiredViewAsType(source, R.id.radio_class_type, "field 'radioClassType'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws IllegalStateException instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the activity's references to its views, so these fields must not be
    // used after unbind.
    target.ivHeaderBack = null;
    target.radioOneToOne = null;
    target.radioSmall = null;
    target.radioPublic = null;
    target.radioVideo = null;
    target.radioFuwu = null;
    target.allOrder = null;
    target.watingPayOrder = null;
    target.jingxingOrder = null;
    target.watingCommentOrder = null;
    target.groupOrder = null;
    target.listOrder = null;
    target.refreshLayout = null;
    target.radioClassType = null;

    // Clearing target last marks this binding as used up.
    this.target = null;
  }
}
