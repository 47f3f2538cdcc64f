/*
 * Connects the classroom activity to its layout. The constructor finds each view by id in the
 * given source view and assigns it to the matching field of the target, and unbind clears those
 * same fields again. Every lookup is required, so a layout that lacks one of the ids, or holds it
 * under an incompatible type, makes construction fail before the activity can use any field.
 */
package com.telletia.adviser.iadviser.ui.my.classroom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletia.adviser.iadviser.R;

public class ClassRoom_V2_Acctivity_ViewBinding<T extends ClassRoom_V2_Acctivity> implements Unbinder {
  /**
   * Held until unbind runs and null afterwards; unbind uses the null to detect a second call.
   */
  protected T target;

  /**
   * Must run on the UI thread, as the annotation states. The string passed with each lookup only
   * names the field in the error raised when that view cannot be bound.
   */
  @UiThread
  public ClassRoom_V2_Acctivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imgClassroomBack = Utils.findRequiredViewAsType(source, R.id.img_classroom_back, "field 'imgClassroomBack'", ImageView.class);
    target.tvClassroomName = Utils.findRequiredViewAsType(source, R.id.tv_classroom_name, "field 'tvClassroomName'", TextView.class);
    target.imgClassroomSwicthCamera = Utils.findRequiredViewAsType(source, R.id.img_classroom_swicth_camera, "field 'imgClassroomSwicthCamera'", ImageView.class);
    target.imgClassroomSet = Utils.findRequiredViewAsType(source, R.id.img_classroom_set, "field 'imgClassroomSet'", ImageView.class);
    // The video containers are bound as plain ViewGroup, so the layout may use any container type
    // for these ids.
    target.masterVideoLayout = Utils.findRequiredViewAsType(source, R.id.master_video_layout, "field 'masterVideoLayout'", ViewGroup.class);
    target.firstRightVideoLayout = Utils.findRequiredViewAsType(source, R.id.first_video_layout, "field 'firstRightVideoLayout'", ViewGroup.class);
    target.linVideoOne = Utils.findRequiredViewAsType(source, R.id.lin_one_to_one, "field 'linVideoOne'", LinearLayout.class);
    target.linSmallOrPublic = Utils.findRequiredViewAsType(source, R.id.lin_small_or_public, "field 'linSmallOrPublic'", LinearLayout.class);
    target.radioGroupClassroomTab = Utils.findRequiredViewAsType(source, R.id.radio_group_classroom_tab, "field 'radioGroupClassroomTab'", RadioGroup.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    target.full_screen_layout = Utils.findRequiredViewAsType(source, R.id.full_screen_layout, "field 'full_screen_layout'", ViewGroup.class);
    target.relaGroup = Utils.findRequiredViewAsType(source, R.id.rela_group, "field 'relaGroup'", RelativeLayout.class);
    target.imgHaveNewMessage = Utils.findRequiredViewAsType(source, R.id.img_have_new_message, "field 'imgHaveNewMessage'", ImageView.class);
    target.smallMasterVideoLayout = Utils.findRequiredViewAsType(source, R.id.small_master_video_layout, "field 'smallMasterVideoLayout'", ViewGroup.class);
    target.smallFirstVideoLayout = Utils.findRequiredViewAsType(source, R.id.small_first_video_layout, "field 'smallFirstVideoLayout'", ViewGroup.class);
    target.smallTwoVideoLayout = Utils.findRequiredViewAsType(source, R.id.small_two_video_layout, "field 'smallTwoVideoLayout'", ViewGroup.class);
    target.smallFourVideoLayout = Utils.findRequiredViewAsType(source, R.id.small_four_video_layout, "field 'smallFourVideoLayout'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Subclasses that override unbind must call this method, as @CallSuper requires. A second call
    // throws IllegalStateException because target was already set to null.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field bound in the constructor is nulled here, so the activity holds no views after
    // unbinding; a field added to one list needs adding to the other.
    target.imgClassroomBack = null;
    target.tvClassroomName = null;
    target.imgClassroomSwicthCamera = null;
    target.imgClassroomSet = null;
    target.masterVideoLayout = null;
    target.firstRightVideoLayout = null;
    target.linVideoOne = null;
    target.linSmallOrPublic = null;
    target.radioGroupClassroomTab = null;
    target.frameLayout = null;
    target.full_screen_layout = null;
    target.relaGroup = null;
    target.imgHaveNewMessage = null;
    target.smallMasterVideoLayout = null;
    target.smallFirstVideoLayout = null;
    target.smallTwoVideoLayout = null;
    target.smallFourVideoLayout = null;

    this.target = null;
  }
}
