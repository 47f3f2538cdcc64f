/*
 * Binds a CreateClassActivity to its layout: the constructor finds eleven views in source by id
 * and assigns each to the field of the same name on the target, covering the header, the selection
 * labels, the remarks box and the complete button. unbind nulls those fields and then its own
 * target reference, so the activity's view fields are set only between construction and unbind,
 * and a second unbind throws.
 */
package com.telletia.adviser.iadviser.ui.class_table;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletia.adviser.iadviser.R;

public class CreateClassActivity_ViewBinding<T extends CreateClassActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CreateClassActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the quoted field when the id is missing from
    // source or the view has another type. The activity's setListener dereferences seven of these
    // fields, so they must be bound before it runs.
    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
    target.imgSearch = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'imgSearch'", ImageView.class);
    target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", LinearLayout.class);
    target.tvClassName = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tvClassName'", TextView.class);
    target.tvClassZhangjie = Utils.findRequiredViewAsType(source, R.id.tv_class_zhangjie, "field 'tvClassZhangjie'", TextView.class);
    target.tvClassPinci = Utils.findRequiredViewAsType(source, R.id.tv_class_pinci, "field 'tvClassPinci'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvClassType = Utils.findRequiredViewAsType(source, R.id.tv_class_type, "field 'tvClassType'", TextView.class);
    target.tvClassHumans = Utils.findRequiredViewAsType(source, R.id.tv_class_humans, "field 'tvClassHumans'", TextView.class);
    target.editRemarks = Utils.findRequiredViewAsType(source, R.id.edit_remarks, "field 'editRemarks'", EditText.class);
    target.btComplete = Utils.findRequiredViewAsType(source, R.id.bt_complete, "field 'btComplete'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, and the exception keeps the clearing from happening
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvHeaderTitle = null;
    target.imgSearch = null;
    target.layoutHeader = null;
    target.tvClassName = null;
    target.tvClassZhangjie = null;
    target.tvClassPinci = null;
    target.tvStartTime = null;
    target.tvClassType = null;
    target.tvClassHumans = null;
    target.editRemarks = null;
    target.btComplete = null;

    this.target = null;
  }
}
