/*
 * ButterKnife binder that, when constructed, looks up ten views by id in the source view and
 * writes them straight into the activity's fields; unbind sets those fields back to null. It must
 * be built after the layout is inflated, because every lookup is required and fails if an id is
 * missing or has the wrong type. The target reference is the only state: while it is non-null the
 * bindings are live, and once unbind clears it a second unbind throws.
 */
package com.telletia.adviser.iadviser.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.ui.weight.BackImageView;
import com.telletia.adviser.iadviser.ui.weight.ijkplayer.IjkVideoView;

public class CoursePlayActivity_ViewBinding<T extends CoursePlayActivity> implements Unbinder {
  /**
   * The activity whose fields are filled. It becomes null after unbind, which is how a repeated
   * unbind is detected.
   */
  protected T target;

  /**
   * findRequiredViewAsType throws if the id is absent or the view is not of the stated class. The
   * quoted field name appears in that error so the failing binding can be found.
   */
  @UiThread
  public CoursePlayActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.sbControlHalf = Utils.findRequiredViewAsType(source, R.id.sb_control_half, "field 'sbControlHalf'", SeekBar.class);
    target.tvControlHalfTime = Utils.findRequiredViewAsType(source, R.id.tv_control_half_time, "field 'tvControlHalfTime'", TextView.class);
    target.ivControlHalfTofullScreen = Utils.findRequiredViewAsType(source, R.id.iv_control_half_tofull_screen, "field 'ivControlHalfTofullScreen'", ImageView.class);
    target.layoutHalfControlBottom = Utils.findRequiredViewAsType(source, R.id.layout_half_control_bottom, "field 'layoutHalfControlBottom'", LinearLayout.class);
    // IjkVideoView is a custom class, so the layout must declare that class, or a subclass, at
    // video_view or the type check fails.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", IjkVideoView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", ProgressBar.class);
    target.ivControlHalfPauseStart = Utils.findRequiredViewAsType(source, R.id.iv_control_half_pause_start, "field 'ivControlHalfPauseStart'", ImageView.class);
    target.tv_line = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tv_line'", TextView.class);
    target.ivHeaderBack = Utils.findRequiredViewAsType(source, R.id.iv_header_back, "field 'ivHeaderBack'", BackImageView.class);
    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
  }

  /**
   * Clears every field set in the constructor so the activity no longer holds the views, then
   * drops the target. A field added to the constructor must also be cleared here.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sbControlHalf = null;
    target.tvControlHalfTime = null;
    target.ivControlHalfTofullScreen = null;
    target.layoutHalfControlBottom = null;
    target.videoView = null;
    target.progressBar = null;
    target.ivControlHalfPauseStart = null;
    target.tv_line = null;
    target.ivHeaderBack = null;
    target.tvHeaderTitle = null;

    this.target = null;
  }
}
