/*
 * Connects the activity's annotated view fields to the views in an inflated layout and later
 * disconnects them. The constructor looks up each of the 21 ids inside source and assigns the
 * typed view to the matching field of target. unbind sets those same fields back to null and drops
 * its reference to target, so each binding can be released only once.
 */
package com.telletia.adviser.iadviser.ui.my.pingjia;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.ui.weight.PullToRefreshView;

public class PingJiaActivity_ViewBinding<T extends PingJiaActivity> implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Per its annotation this runs on the UI thread; source is the root view whose descendants carry
   * the ids.
   */
  @UiThread
  public PingJiaActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view is not the
    // expected class, so a layout change must keep every id and its type.
    target.getPingjia = Utils.findRequiredViewAsType(source, R.id.get_pingjia, "field 'getPingjia'", RadioButton.class);
    target.givePingjia = Utils.findRequiredViewAsType(source, R.id.give_pingjia, "field 'givePingjia'", RadioButton.class);
    target.pingjiaType = Utils.findRequiredViewAsType(source, R.id.pingjia_type, "field 'pingjiaType'", RadioGroup.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", PullToRefreshView.class);
    target.tvStartNum = Utils.findRequiredViewAsType(source, R.id.tv_start_num, "field 'tvStartNum'", TextView.class);
    target.ratingScore = Utils.findRequiredViewAsType(source, R.id.rating_score, "field 'ratingScore'", RatingBar.class);
    target.tvAllPingjia = Utils.findRequiredViewAsType(source, R.id.tv_all_pingjia, "field 'tvAllPingjia'", TextView.class);
    target.progress5 = Utils.findRequiredViewAsType(source, R.id.progress5, "field 'progress5'", ProgressBar.class);
    target.progress4 = Utils.findRequiredViewAsType(source, R.id.progress4, "field 'progress4'", ProgressBar.class);
    target.progress3 = Utils.findRequiredViewAsType(source, R.id.progress3, "field 'progress3'", ProgressBar.class);
    target.progress2 = Utils.findRequiredViewAsType(source, R.id.progress2, "field 'progress2'", ProgressBar.class);
    target.progress1 = Utils.findRequiredViewAsType(source, R.id.progress1, "field 'progress1'", ProgressBar.class);
    target.radioPingjiaType = Utils.findRequiredViewAsType(source, R.id.radio_pingjia_type, "field 'radioPingjiaType'", RadioGroup.class);
    target.pingjiaAll = Utils.findRequiredViewAsType(source, R.id.pingjia_all, "field 'pingjiaAll'", RadioButton.class);
    target.pingjiaGood = Utils.findRequiredViewAsType(source, R.id.pingjia_good, "field 'pingjiaGood'", RadioButton.class);
    target.pingjiaZhong = Utils.findRequiredViewAsType(source, R.id.pingjia_zhong, "field 'pingjiaZhong'", RadioButton.class);
    target.pingjiaBad = Utils.findRequiredViewAsType(source, R.id.pingjia_bad, "field 'pingjiaBad'", RadioButton.class);
    target.linReply = Utils.findRequiredViewAsType(source, R.id.lin_reply, "field 'linReply'", LinearLayout.class);
    target.tvSendReply = Utils.findRequiredViewAsType(source, R.id.tv_send_reply, "field 'tvSendReply'", TextView.class);
    target.editReply = Utils.findRequiredViewAsType(source, R.id.edit_reply, "field 'editReply'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to its views, and any later use of them
    // finds null.
    target.getPingjia = null;
    target.givePingjia = null;
    target.pingjiaType = null;
    target.listView = null;
    target.refresh = null;
    target.tvStartNum = null;
    target.ratingScore = null;
    target.tvAllPingjia = null;
    target.progress5 = null;
    target.progress4 = null;
    target.progress3 = null;
    target.progress2 = null;
    target.progress1 = null;
    target.radioPingjiaType = null;
    target.pingjiaAll = null;
    target.pingjiaGood = null;
    target.pingjiaZhong = null;
    target.pingjiaBad = null;
    target.linReply = null;
    target.tvSendReply = null;
    target.editReply = null;

    // Cleared last, so the null check above catches repeated calls.
    this.target = null;
  }
}
