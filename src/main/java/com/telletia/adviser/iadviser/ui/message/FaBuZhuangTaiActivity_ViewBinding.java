/*
 * Butter Knife binding for FaBuZhuangTaiActivity. The constructor finds five views by id inside
 * source and assigns them to the activity's fields. unbind clears those fields and the target, and
 * throws if it is called a second time.
 */
package com.telletia.adviser.iadviser.ui.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.ui.weight.MyGrideView;

public class FaBuZhuangTaiActivity_ViewBinding<T extends FaBuZhuangTaiActivity> implements Unbinder {
  /**
   * Set by the constructor and null after unbind.
   */
  protected T target;

  @UiThread
  public FaBuZhuangTaiActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup is required, so the layout must contain all five ids with matching view
    // classes, or findRequiredViewAsType throws.
    target.fabu_text_fabu = Utils.findRequiredViewAsType(source, R.id.fabu_text_fabu, "field 'fabu_text_fabu'", TextView.class);
    target.fabu_text_weizi = Utils.findRequiredViewAsType(source, R.id.fabu_text_weizi, "field 'fabu_text_weizi'", TextView.class);
    target.fabu_edit_shuru = Utils.findRequiredViewAsType(source, R.id.fabu_edit_shuru, "field 'fabu_edit_shuru'", EditText.class);
    target.fabu_dongtai_grtid_images = Utils.findRequiredViewAsType(source, R.id.fabu_dongtai_grtid_images, "field 'fabu_dongtai_grtid_images'", MyGrideView.class);
    target.fabudongtai_weizixuanzhe = Utils.findRequiredViewAsType(source, R.id.fabudongtai_weizixuanzhe, "field 'fabudongtai_weizixuanzhe'", RelativeLayout.class);
  }

  /**
   * Subclasses that override unbind must call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fabu_text_fabu = null;
    target.fabu_text_weizi = null;
    target.fabu_edit_shuru = null;
    target.fabu_dongtai_grtid_images = null;
    target.fabudongtai_weizixuanzhe = null;

    // Clearing the target last makes any repeated unbind fail the null check.
    this.target = null;
  }
}
