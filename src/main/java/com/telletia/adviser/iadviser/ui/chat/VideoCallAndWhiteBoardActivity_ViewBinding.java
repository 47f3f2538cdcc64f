/*
 * Connects each view field of VideoCallAndWhiteBoardActivity to a view found by resource id under
 * a root view, and clears those fields again. The constructor fills seventeen fields: three call
 * renderers, the call buttons, six palette colour images, the doodle view, the palette layout and
 * the time label. unbind sets the same fields to null and drops the target, so a binding can be
 * released only once.
 */
package com.telletia.adviser.iadviser.ui.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.nimlib.sdk.avchat.model.AVChatSurfaceViewRenderer;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.ui.weight.doodle.DoodleView2;

public class VideoCallAndWhiteBoardActivity_ViewBinding<T extends VideoCallAndWhiteBoardActivity> implements Unbinder {
  /**
   * Held until unbind; null afterwards means the bindings are already cleared.
   */
  protected T target;

  /**
   * Must run on the UI thread, with source being the root that contains every id listed below.
   */
  @UiThread
  public VideoCallAndWhiteBoardActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception if the id is absent or the view is not of the
    // given class. The quoted field name identifies the field in that error.
    target.avchatTeacher = Utils.findRequiredViewAsType(source, R.id.avchat_teacher, "field 'avchatTeacher'", AVChatSurfaceViewRenderer.class);
    target.avchatStudent = Utils.findRequiredViewAsType(source, R.id.avchat_student, "field 'avchatStudent'", AVChatSurfaceViewRenderer.class);
    target.imgSelectPanitColor = Utils.findRequiredViewAsType(source, R.id.img_select_panit_color, "field 'imgSelectPanitColor'", ImageView.class);
    target.imgBackWhiteBoard = Utils.findRequiredViewAsType(source, R.id.img_back_white_board, "field 'imgBackWhiteBoard'", ImageView.class);
    target.imgDeleteWhiteBoard = Utils.findRequiredViewAsType(source, R.id.img_delete_white_board, "field 'imgDeleteWhiteBoard'", ImageView.class);
    target.imgSwitchCamera = Utils.findRequiredViewAsType(source, R.id.img_switch_camera, "field 'imgSwitchCamera'", ImageView.class);
    target.imgGuaduanPhone = Utils.findRequiredViewAsType(source, R.id.img_guaduan_phone, "field 'imgGuaduanPhone'", ImageView.class);
    target.blackColorImage = Utils.findRequiredViewAsType(source, R.id.black_color_image, "field 'blackColorImage'", ImageView.class);
    target.redColorImage = Utils.findRequiredViewAsType(source, R.id.red_color_image, "field 'redColorImage'", ImageView.class);
    target.yellowColorImage = Utils.findRequiredViewAsType(source, R.id.yellow_color_image, "field 'yellowColorImage'", ImageView.class);
    target.greenColorImage = Utils.findRequiredViewAsType(source, R.id.green_color_image, "field 'greenColorImage'", ImageView.class);
    target.blueColorImage = Utils.findRequiredViewAsType(source, R.id.blue_color_image, "field 'blueColorImage'", ImageView.class);
    target.purpleColorImage = Utils.findRequiredViewAsType(source, R.id.purple_color_image, "field 'purpleColorImage'", ImageView.class);
    // The third renderer, besides the teacher and student views, used for the full-screen picture.
    target.avchatFullScreen = Utils.findRequiredViewAsType(source, R.id.avchat_full_screen, "field 'avchatFullScreen'", AVChatSurfaceViewRenderer.class);
    target.doodleView = Utils.findRequiredViewAsType(source, R.id.doodleView, "field 'doodleView'", DoodleView2.class);
    target.palleteLayout = Utils.findRequiredViewAsType(source, R.id.palette_layout, "field 'palleteLayout'", LinearLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping every reference lets the views be freed once the activity has been torn down.
    target.avchatTeacher = null;
    target.avchatStudent = null;
    target.imgSelectPanitColor = null;
    target.imgBackWhiteBoard = null;
    target.imgDeleteWhiteBoard = null;
    target.imgSwitchCamera = null;
    target.imgGuaduanPhone = null;
    target.blackColorImage = null;
    target.redColorImage = null;
    target.yellowColorImage = null;
    target.greenColorImage = null;
    target.blueColorImage = null;
    target.purpleColorImage = null;
    target.avchatFullScreen = null;
    target.doodleView = null;
    target.palleteLayout = null;
    target.tvTime = null;

    // Clearing the target last is what makes any later unbind hit the check above.
    this.target = null;
  }
}
