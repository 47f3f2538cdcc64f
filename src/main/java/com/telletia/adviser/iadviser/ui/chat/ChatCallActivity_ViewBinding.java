/*
 * Attaches the twenty-four view fields of ChatCallActivity to the views with matching ids under
 * the given root, and clears them in unbind. Three of the fields are AVChatSurfaceViewRenderer
 * views and one is the app's DoodleView2. Their declared types must match the layout exactly or
 * construction throws. After unbind the binding is spent: its target is null and a further call
 * throws.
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

public class ChatCallActivity_ViewBinding<T extends ChatCallActivity> implements Unbinder {
  protected T target;

  /**
   * Every lookup is independent, and the first missing or mistyped id throws, leaving the fields
   * after it in the activity unset.
   */
  @UiThread
  public ChatCallActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.callImageZhuan = Utils.findRequiredViewAsType(source, R.id.call_image_zhuan, "field 'callImageZhuan'", ImageView.class);
    target.callImageBaiban = Utils.findRequiredViewAsType(source, R.id.call_image_baiban, "field 'callImageBaiban'", ImageView.class);
    // avchatTeacher, avchatStudent and avchatFullScreen all have to be AVChatSurfaceViewRenderer
    // in the layout; a plain SurfaceView at these ids would fail the type check.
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
    target.avchatFullScreen = Utils.findRequiredViewAsType(source, R.id.avchat_full_screen, "field 'avchatFullScreen'", AVChatSurfaceViewRenderer.class);
    // The doodleView id must hold a DoodleView2, the app's own view class, not a plain View.
    target.doodleView = Utils.findRequiredViewAsType(source, R.id.doodleView, "field 'doodleView'", DoodleView2.class);
    // Field and id spellings differ: palleteLayout binds R.id.palette_layout, so a search for one
    // name will not find the other.
    target.palleteLayout = Utils.findRequiredViewAsType(source, R.id.palette_layout, "field 'palleteLayout'", LinearLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivControlFullDown = Utils.findRequiredViewAsType(source, R.id.iv_control_full_down, "field 'ivControlFullDown'", ImageView.class);
    target.imgPageDown = Utils.findRequiredViewAsType(source, R.id.img_page_down, "field 'imgPageDown'", ImageView.class);
    target.imgPageUp = Utils.findRequiredViewAsType(source, R.id.img_page_up, "field 'imgPageUp'", ImageView.class);
    target.tvKejianPager = Utils.findRequiredViewAsType(source, R.id.tv_kejian_pager, "field 'tvKejianPager'", TextView.class);
    // Likewise imgClosePaint binds R.id.img_close_panit; the id keeps its own spelling.
    target.imgClosePaint = Utils.findRequiredViewAsType(source, R.id.img_close_panit, "field 'imgClosePaint'", ImageView.class);
  }

  /**
   * Nulls all twenty-four fields so the activity no longer refers to views such as the renderers
   * after it is torn down, then drops the target.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind leaves target null, so a repeated call stops here with
    // IllegalStateException rather than clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.callImageZhuan = null;
    target.callImageBaiban = null;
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
    target.ivControlFullDown = null;
    target.imgPageDown = null;
    target.imgPageUp = null;
    target.tvKejianPager = null;
    target.imgClosePaint = null;

    this.target = null;
  }
}
