/*
 * Binds each view field of an adapter ViewHolder to its child view by resource id, and clears
 * those fields again. The constructor looks up all eleven views inside the given source view and
 * fails if any id is missing or has the wrong view type. unbind sets the same fields back to null,
 * and it may run only once, after construction.
 */
package com.telletia.adviser.iadviser.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletia.adviser.iadviser.R;

public class VideoPlayBackAdapter$ViewHolder_ViewBinding<T extends VideoPlayBackAdapter.ViewHolder> implements Unbinder {
  /**
   * Stays set until unbind runs; null here means the bindings were already released.
   */
  protected T target;

  @UiThread
  public VideoPlayBackAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted string only names the field in the error that findRequiredViewAsType raises when
    // the id is absent from source or the view is not of the given class.
    target.imgVideoThumbnail = Utils.findRequiredViewAsType(source, R.id.img_video_thumbnail, "field 'imgVideoThumbnail'", ImageView.class);
    target.tvCourseType = Utils.findRequiredViewAsType(source, R.id.tv_course_type, "field 'tvCourseType'", TextView.class);
    target.linImage = Utils.findRequiredViewAsType(source, R.id.lin_image, "field 'linImage'", RelativeLayout.class);
    target.tvVideoName = Utils.findRequiredViewAsType(source, R.id.tv_video_name, "field 'tvVideoName'", TextView.class);
    target.tvZhangjie = Utils.findRequiredViewAsType(source, R.id.tv_zhangjie, "field 'tvZhangjie'", TextView.class);
    target.tvVideoTime = Utils.findRequiredViewAsType(source, R.id.tv_video_time, "field 'tvVideoTime'", TextView.class);
    target.imgVideoLoad = Utils.findRequiredViewAsType(source, R.id.img_video_load, "field 'imgVideoLoad'", ImageView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.linearCourse = Utils.findRequiredViewAsType(source, R.id.linear_course, "field 'linearCourse'", LinearLayout.class);
    target.tvBackPlayDel = Utils.findRequiredViewAsType(source, R.id.tv_back_play_del, "field 'tvBackPlayDel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target already null and throws here, so each binding can be
    // released just once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgVideoThumbnail = null;
    target.tvCourseType = null;
    target.linImage = null;
    target.tvVideoName = null;
    target.tvZhangjie = null;
    target.tvVideoTime = null;
    target.imgVideoLoad = null;
    target.progress = null;
    target.tvProgress = null;
    target.linearCourse = null;
    target.tvBackPlayDel = null;

    this.target = null;
  }
}
