/*
 * Connects each field of a review-row holder to its view inside an inflated row, and later
 * detaches them. The constructor looks up every view by id inside the given root and casts it to
 * the field's type, so the row layout must hold all eleven ids with matching widget types. unbind
 * clears those fields and the stored target, so the row's views are no longer held; it may run
 * only once per binding.
 */
package com.telletia.adviser.iadviser.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletia.adviser.iadviser.R;

public class PingJiaListAdapter$ViewHolder_ViewBinding<T extends PingJiaListAdapter.ViewHolder> implements Unbinder {
  /**
   * Holder being filled; unbind sets this to null, which is how a second unbind is detected.
   */
  protected T target;

  @UiThread
  public PingJiaListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is absent from the row or the view has another
    // type, rather than leaving the field null.
    target.imgUser = Utils.findRequiredViewAsType(source, R.id.img_user, "field 'imgUser'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.ratingScore = Utils.findRequiredViewAsType(source, R.id.rating_score, "field 'ratingScore'", RatingBar.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tv_item_content = Utils.findRequiredViewAsType(source, R.id.tv_item_content, "field 'tv_item_content'", TextView.class);
    target.tv_item_time = Utils.findRequiredViewAsType(source, R.id.tv_item_time, "field 'tv_item_time'", TextView.class);
    target.tv_item_name = Utils.findRequiredViewAsType(source, R.id.tv_item_name, "field 'tv_item_name'", TextView.class);
    target.imgItemUser = Utils.findRequiredViewAsType(source, R.id.img_item_user, "field 'imgItemUser'", ImageView.class);
    target.img_reply = Utils.findRequiredViewAsType(source, R.id.img_reply, "field 'img_reply'", ImageView.class);
    target.tvReply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'tvReply'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds the target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgUser = null;
    target.tvUserName = null;
    target.ratingScore = null;
    target.tvTime = null;
    target.tvContent = null;
    target.tv_item_content = null;
    target.tv_item_time = null;
    target.tv_item_name = null;
    target.imgItemUser = null;
    target.img_reply = null;
    target.tvReply = null;

    this.target = null;
  }
}
