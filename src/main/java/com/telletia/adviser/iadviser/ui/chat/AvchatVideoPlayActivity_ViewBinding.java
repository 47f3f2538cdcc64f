/*
 * Attaches each view field of AvchatVideoPlayActivity to the view with the matching id under the
 * given root, and detaches them again. The constructor must run before the activity touches any of
 * these fields, and unbind can succeed only once per binding.
 */
package com.telletia.adviser.iadviser.ui.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.ui.weight.BackImageView;

public class AvchatVideoPlayActivity_ViewBinding<T extends AvchatVideoPlayActivity> implements Unbinder {
  protected T target;

  /**
   * findRequiredViewAsType throws if an id is missing from the layout or the view has a different
   * type, so a layout lacking any of these eleven views fails here rather than later.
   */
  @UiThread
  public AvchatVideoPlayActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", VideoView.class);
    target.ivControlHalfPauseStart = Utils.findRequiredViewAsType(source, R.id.iv_control_half_pause_start, "field 'ivControlHalfPauseStart'", ImageView.class);
    target.sbControlHalf = Utils.findRequiredViewAsType(source, R.id.sb_control_half, "field 'sbControlHalf'", SeekBar.class);
    target.tvControlHalfTime = Utils.findRequiredViewAsType(source, R.id.tv_control_half_time, "field 'tvControlHalfTime'", TextView.class);
    target.ivControlHalfTofullScreen = Utils.findRequiredViewAsType(source, R.id.iv_control_half_tofull_screen, "field 'ivControlHalfTofullScreen'", ImageView.class);
    target.layoutHalfControlBottom = Utils.findRequiredViewAsType(source, R.id.layout_half_control_bottom, "field 'layoutHalfControlBottom'", LinearLayout.class);
    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
    target.ivHeaderBack = Utils.findRequiredViewAsType(source, R.id.iv_header_back, "field 'ivHeaderBack'", BackImageView.class);
    target.tv_line = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tv_line'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", ProgressBar.class);
    target.imgVideoDownload = Utils.findRequiredViewAsType(source, R.id.img_video_download, "field 'imgVideoDownload'", ImageView.class);
  }

  /**
   * Nulls every bound field so the activity no longer refers to the views, then drops the target;
   * a second call finds target null and throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.videoView = null;
    target.ivControlHalfPauseStart = null;
    target.sbControlHalf = null;
    target.tvControlHalfTime = null;
    target.ivControlHalfTofullScreen = null;
    target.layoutHalfControlBottom = null;
    target.tvHeaderTitle = null;
    target.ivHeaderBack = null;
    target.tv_line = null;
    target.progressBar = null;
    target.imgVideoDownload = null;

    // Clearing target last is what marks this binding as used up for the guard above.
    this.target = null;
  }
}
