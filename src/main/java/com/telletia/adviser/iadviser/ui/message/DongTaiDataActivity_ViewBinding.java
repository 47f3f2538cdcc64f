/*
 * Attaches the views of the DongTaiDataActivity layout to the activity's fields, and later
 * detaches them, by implementing Butter Knife's Unbinder. The constructor finds each view id
 * inside the given root view and stores the result in the target. unbind then clears those same
 * fields and drops the target. Binding has to happen before unbind, and unbind works only once.
 */
package com.telletia.adviser.iadviser.ui.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.ui.weight.CircleImageView;
import com.telletia.adviser.iadviser.ui.weight.ListViewForScrollView;
import com.telletia.adviser.iadviser.ui.weight.MyGrideView;

import io.github.rockerhieu.emojicon.EmojiconEditText;

/**
 * Generic over T, so one binding serves DongTaiDataActivity or any subclass of it. Each assignment
 * writes straight into the activity's fields from this class, so those fields cannot be private.
 */
public class DongTaiDataActivity_ViewBinding<T extends DongTaiDataActivity> implements Unbinder {
  /**
   * Holds the activity between binding and unbind. It is null afterwards, and that null is how
   * unbind detects a repeated call.
   */
  protected T target;

  /**
   * Runs on the UI thread. Every lookup is required, so a missing id or a view of a different
   * class makes findRequiredViewAsType throw, and the activity fails to bind.
   */
  @UiThread
  public DongTaiDataActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted string only names the field in the exception message when the lookup fails.
    target.dongtaidata_listview = Utils.findRequiredViewAsType(source, R.id.dongtaidata_listview, "field 'dongtaidata_listview'", ListViewForScrollView.class);
    target.dongtaidata_image_userPic = Utils.findRequiredViewAsType(source, R.id.dongtaidata_image_userPic, "field 'dongtaidata_image_userPic'", CircleImageView.class);
    target.dongtaidata_text_name = Utils.findRequiredViewAsType(source, R.id.dongtaidata_text_name, "field 'dongtaidata_text_name'", TextView.class);
    target.dongtaidata_text_content = Utils.findRequiredViewAsType(source, R.id.dongtaidata_text_content, "field 'dongtaidata_text_content'", TextView.class);
    target.dongtaidata_text_weizi = Utils.findRequiredViewAsType(source, R.id.dongtaidata_text_weizi, "field 'dongtaidata_text_weizi'", TextView.class);
    target.dongtaidata_text_time = Utils.findRequiredViewAsType(source, R.id.dongtaidata_text_time, "field 'dongtaidata_text_time'", TextView.class);
    target.dongtaidata_text_ping_down = Utils.findRequiredViewAsType(source, R.id.dongtaidata_text_ping_down, "field 'dongtaidata_text_ping_down'", TextView.class);
    target.dongtaidata_text_send = Utils.findRequiredViewAsType(source, R.id.dongtaidata_text_send, "field 'dongtaidata_text_send'", TextView.class);
    target.dongtaidata_edit_input = Utils.findRequiredViewAsType(source, R.id.dongtaidata_edit_input, "field 'dongtaidata_edit_input'", EmojiconEditText.class);
    target.dongtaidata_linear_main = Utils.findRequiredViewAsType(source, R.id.dongtaidata_linear_main, "field 'dongtaidata_linear_main'", LinearLayout.class);
    target.dongtaidata_grtid_images = Utils.findRequiredViewAsType(source, R.id.dongtaidata_grtid_images, "field 'dongtaidata_grtid_images'", MyGrideView.class);
    target.dongtai_del_image = Utils.findRequiredViewAsType(source, R.id.dongtai_del_image, "field 'dongtai_del_image'", ImageView.class);
    // Field names and ids do not always match here. fabuTextFabu, biaoqingShow, emojicons and
    // dongtaiImage come from ids written in another style, so renaming a layout id means editing
    // the id on these lines, not the field name.
    target.fabuTextFabu = Utils.findRequiredViewAsType(source, R.id.fabu_text_fabu, "field 'fabuTextFabu'", TextView.class);
    target.biaoqingShow = Utils.findRequiredViewAsType(source, R.id.biaoqing_show, "field 'biaoqingShow'", ImageView.class);
    target.emojicons = Utils.findRequiredViewAsType(source, R.id.emojicons, "field 'emojicons'", FrameLayout.class);
    target.img_dongtai_action = Utils.findRequiredViewAsType(source, R.id.img_dongtai_action, "field 'img_dongtai_action'", ImageButton.class);
    target.tv_zan_humans = Utils.findRequiredViewAsType(source, R.id.tv_zan_humans, "field 'tv_zan_humans'", TextView.class);
    target.dongtaiImage = Utils.findRequiredViewAsType(source, R.id.dongtai_image, "field 'dongtaiImage'", ImageView.class);
  }

  /**
   * Marked CallSuper, so a subclass that overrides unbind must still call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Setting every field to null releases the activity's references to its views. This list must
    // mirror the constructor's assignments so that no view stays referenced.
    target.dongtaidata_listview = null;
    target.dongtaidata_image_userPic = null;
    target.dongtaidata_text_name = null;
    target.dongtaidata_text_content = null;
    target.dongtaidata_text_weizi = null;
    target.dongtaidata_text_time = null;
    target.dongtaidata_text_ping_down = null;
    target.dongtaidata_text_send = null;
    target.dongtaidata_edit_input = null;
    target.dongtaidata_linear_main = null;
    target.dongtaidata_grtid_images = null;
    target.dongtai_del_image = null;
    target.fabuTextFabu = null;
    target.biaoqingShow = null;
    target.emojicons = null;
    target.img_dongtai_action = null;
    target.tv_zan_humans = null;
    target.dongtaiImage = null;

    // The target is dropped last, which makes any later unbind hit the check above.
    this.target = null;
  }
}
