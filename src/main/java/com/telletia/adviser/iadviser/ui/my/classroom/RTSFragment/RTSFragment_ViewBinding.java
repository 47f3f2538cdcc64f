/*
 * Copies view references from an inflated RTSFragment layout into the fragment's fields, and later
 * clears them. The constructor resolves each of the seventeen fields by resource ID against the
 * given root view. unbind undoes that. The target reference also serves as the bound/unbound flag,
 * so the constructor must run first and unbind may run only once.
 */
package com.telletia.adviser.iadviser.ui.my.classroom.RTSFragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.ui.weight.doodle.DoodleView;

public class RTSFragment_ViewBinding<T extends RTSFragment> implements Unbinder {
  /**
   * Holds the fragment while it is bound. unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  protected T target;

  @UiThread
  public RTSFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the field from the quoted description, if
    // the ID is absent from source or the view found is not of the requested class. A layout
    // change that drops or retypes one of these views therefore fails here, not later as a null
    // field.
    target.doodleView = Utils.findRequiredViewAsType(source, R.id.doodleView, "field 'doodleView'", DoodleView.class);
    target.palleteLayout = Utils.findRequiredViewAsType(source, R.id.palette_layout, "field 'palleteLayout'", LinearLayout.class);
    target.chooseColorBtn = Utils.findRequiredViewAsType(source, R.id.choose_color_btn, "field 'chooseColorBtn'", ImageView.class);
    target.playBackBtn = Utils.findRequiredViewAsType(source, R.id.play_back_btn, "field 'playBackBtn'", ImageView.class);
    target.clearAllBtn = Utils.findRequiredViewAsType(source, R.id.clear_all_btn, "field 'clearAllBtn'", ImageView.class);
    target.blackImage = Utils.findRequiredViewAsType(source, R.id.black_color_image, "field 'blackImage'", ImageView.class);
    target.redImage = Utils.findRequiredViewAsType(source, R.id.red_color_image, "field 'redImage'", ImageView.class);
    target.yellowImage = Utils.findRequiredViewAsType(source, R.id.yellow_color_image, "field 'yellowImage'", ImageView.class);
    target.greenImage = Utils.findRequiredViewAsType(source, R.id.green_color_image, "field 'greenImage'", ImageView.class);
    target.blueImage = Utils.findRequiredViewAsType(source, R.id.blue_color_image, "field 'blueImage'", ImageView.class);
    target.purpleImage = Utils.findRequiredViewAsType(source, R.id.purple_color_image, "field 'purpleImage'", ImageView.class);
    target.ivControlFullDown = Utils.findRequiredViewAsType(source, R.id.iv_control_full_down, "field 'ivControlFullDown'", ImageView.class);
    target.ivRecording = Utils.findRequiredViewAsType(source, R.id.iv_recording, "field 'ivRecording'", ImageView.class);
    target.ivCloseClassroom = Utils.findRequiredViewAsType(source, R.id.iv_close_classroom, "field 'ivCloseClassroom'", ImageView.class);
    target.imgPageDown = Utils.findRequiredViewAsType(source, R.id.img_page_down, "field 'imgPageDown'", ImageView.class);
    target.imgPageUp = Utils.findRequiredViewAsType(source, R.id.img_page_up, "field 'imgPageUp'", ImageView.class);
    target.tvKejianPager = Utils.findRequiredViewAsType(source, R.id.tv_kejian_pager, "field 'tvKejianPager'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails with an exception here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every bound field lets the fragment drop its references to the old view tree. Any
    // fragment code that touches these fields after unbind will see null.
    target.doodleView = null;
    target.palleteLayout = null;
    target.chooseColorBtn = null;
    target.playBackBtn = null;
    target.clearAllBtn = null;
    target.blackImage = null;
    target.redImage = null;
    target.yellowImage = null;
    target.greenImage = null;
    target.blueImage = null;
    target.purpleImage = null;
    target.ivControlFullDown = null;
    target.ivRecording = null;
    target.ivCloseClassroom = null;
    target.imgPageDown = null;
    target.imgPageUp = null;
    target.tvKejianPager = null;

    // Cleared last, so the null check above trips on any later call.
    this.target = null;
  }
}
