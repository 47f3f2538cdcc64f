/*
 * Binds views from a MyClassActivity layout into that activity's fields, and later clears them.
 * The constructor looks up each view by resource id under `source` and assigns it to the matching
 * field on `target`. `unbind` nulls those same eleven fields and drops the `target` reference. It
 * can therefore succeed only once per instance.
 */
package com.telletia.adviser.iadviser.ui.my.myclass;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.ui.weight.PullToRefreshView;

public class MyClassActivity_ViewBinding<T extends MyClassActivity> implements Unbinder {
  /**
   * Activity whose fields are filled. It stays set until `unbind`, and null afterwards marks the
   * bindings as already cleared.
   */
  protected T target;

  @UiThread
  public MyClassActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.addNewClass = Utils.findRequiredViewAsType(source, R.id.addNewClass, "field 'addNewClass'", ImageView.class);
    target.classYiduiyi = Utils.findRequiredViewAsType(source, R.id.class_yiduiyi, "field 'classYiduiyi'", RadioButton.class);
    target.classXiaobanke = Utils.findRequiredViewAsType(source, R.id.class_xiaobanke, "field 'classXiaobanke'", RadioButton.class);
    target.classGongkaike = Utils.findRequiredViewAsType(source, R.id.class_gongkaike, "field 'classGongkaike'", RadioButton.class);
    target.classShipinke = Utils.findRequiredViewAsType(source, R.id.class_shipinke, "field 'classShipinke'", RadioButton.class);
    target.classYiwangkecheng = Utils.findRequiredViewAsType(source, R.id.class_yiwangkecheng, "field 'classYiwangkecheng'", RadioButton.class);
    target.newclassList = Utils.findRequiredViewAsType(source, R.id.newclass_list, "field 'newclassList'", ListView.class);
    target.newClassTextKaiKe = Utils.findRequiredViewAsType(source, R.id.newClassTextKaiKe, "field 'newClassTextKaiKe'", TextView.class);
    target.myClassPullToRefreshView = Utils.findRequiredViewAsType(source, R.id.myClassPullToRefreshView, "field 'myClassPullToRefreshView'", PullToRefreshView.class);
    target.classRadioGroup = Utils.findRequiredViewAsType(source, R.id.class_radioGroup, "field 'classRadioGroup'", RadioGroup.class);
    target.kechengmuuluListMengban = Utils.findRequiredViewAsType(source, R.id.kechengmuuluListMengban, "field 'kechengmuuluListMengban'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds `target` already null and fails loudly instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.addNewClass = null;
    target.classYiduiyi = null;
    target.classXiaobanke = null;
    target.classGongkaike = null;
    target.classShipinke = null;
    target.classYiwangkecheng = null;
    target.newclassList = null;
    target.newClassTextKaiKe = null;
    target.myClassPullToRefreshView = null;
    target.classRadioGroup = null;
    target.kechengmuuluListMengban = null;

    // Dropping the reference lets the activity be collected and arms the null check above for any
    // later call.
    this.target = null;
  }
}
