/*
 * Binds the view fields of a CreateClassActivityV2 to views found under a given root, and clears
 * them again. The constructor looks up each required view by resource id, casts it to the declared
 * widget type and assigns it straight into the target's field, so those fields cannot be private.
 * unbind nulls each field the constructor set and then drops the target. A second call to unbind
 * therefore throws instead of running twice.
 */
package com.telletia.adviser.iadviser.ui.class_table.create_class;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.ui.weight.PullToRefreshView;

public class CreateClassActivityV2_ViewBinding<T extends CreateClassActivityV2> implements Unbinder {
  /**
   * Kept only so unbind can reach the bound fields. It becomes null after unbind, and that null is
   * how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Must run on the UI thread, and source is the root searched for every id.
   * findRequiredViewAsType throws an exception naming the quoted field when an id is absent or has
   * another widget type. Because of this, a layout change that drops one of these ids breaks
   * construction instead of leaving a null field.
   */
  @UiThread
  public CreateClassActivityV2_ViewBinding(T target, View source) {
    this.target = target;

    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
    target.imgSearch = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'imgSearch'", ImageView.class);
    target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", LinearLayout.class);
    target.tvClassName = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tvClassName'", TextView.class);
    target.tvClassZhangjie = Utils.findRequiredViewAsType(source, R.id.tv_class_zhangjie, "field 'tvClassZhangjie'", TextView.class);
    target.tvClassPinci = Utils.findRequiredViewAsType(source, R.id.tv_class_pinci, "field 'tvClassPinci'", TextView.class);
    // The field name and the id differ here (tvSelectStartTime, tv_start_time), so search for the
    // id and not the field name when changing the layout.
    target.tvSelectStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvSelectStartTime'", TextView.class);
    target.tvClassType = Utils.findRequiredViewAsType(source, R.id.tv_class_type, "field 'tvClassType'", TextView.class);
    target.tvClassHumans = Utils.findRequiredViewAsType(source, R.id.tv_class_humans, "field 'tvClassHumans'", TextView.class);
    target.editRemarks = Utils.findRequiredViewAsType(source, R.id.edit_remarks, "field 'editRemarks'", EditText.class);
    target.btComplete = Utils.findRequiredViewAsType(source, R.id.bt_complete, "field 'btComplete'", Button.class);
    target.radioClassType = Utils.findRequiredViewAsType(source, R.id.radio_class_type, "field 'radioClassType'", RadioGroup.class);
    target.refreshCourseList = Utils.findRequiredViewAsType(source, R.id.refresh_course_list, "field 'refreshCourseList'", PullToRefreshView.class);
    target.listClass = Utils.findRequiredViewAsType(source, R.id.listClass, "field 'listClass'", ListView.class);
    // The id is spelled lin_selecte_student while the field is linSelectStudent. The same mismatch
    // applies to linSelectCourseRate further down.
    target.linSelectStudent = Utils.findRequiredViewAsType(source, R.id.lin_selecte_student, "field 'linSelectStudent'", LinearLayout.class);
    target.gridStudent = Utils.findRequiredViewAsType(source, R.id.grid_student, "field 'gridStudent'", GridView.class);
    target.radioSelectType = Utils.findRequiredViewAsType(source, R.id.radio_select_type, "field 'radioSelectType'", RadioGroup.class);
    target.listStartStudent = Utils.findRequiredViewAsType(source, R.id.list_start_student, "field 'listStartStudent'", ListView.class);
    target.tvConfirmStudent = Utils.findRequiredViewAsType(source, R.id.tv_confirm_student, "field 'tvConfirmStudent'", TextView.class);
    target.linSelecteChapter = Utils.findRequiredViewAsType(source, R.id.lin_selecte_chapter, "field 'linSelecteChapter'", LinearLayout.class);
    target.tvAllSelecteChapter = Utils.findRequiredViewAsType(source, R.id.tv_all_selecte_chapter, "field 'tvAllSelecteChapter'", TextView.class);
    target.listViewChapter = Utils.findRequiredViewAsType(source, R.id.listView_chapter, "field 'listViewChapter'", ListView.class);
    target.btConfirmChapter = Utils.findRequiredViewAsType(source, R.id.bt_confirm_chapter, "field 'btConfirmChapter'", Button.class);
    target.linSelectCourseRate = Utils.findRequiredViewAsType(source, R.id.lin_selecte_course_rate, "field 'linSelectCourseRate'", LinearLayout.class);
    target.tvOnlyOne = Utils.findRequiredViewAsType(source, R.id.tv_only_one, "field 'tvOnlyOne'", TextView.class);
    target.tvEveryDay = Utils.findRequiredViewAsType(source, R.id.tv_every_day, "field 'tvEveryDay'", TextView.class);
    target.tvEveryWeek = Utils.findRequiredViewAsType(source, R.id.tv_every_week, "field 'tvEveryWeek'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvHeaderTitle = null;
    target.imgSearch = null;
    target.layoutHeader = null;
    target.tvClassName = null;
    target.tvClassZhangjie = null;
    target.tvClassPinci = null;
    target.tvSelectStartTime = null;
    target.tvClassType = null;
    target.tvClassHumans = null;
    target.editRemarks = null;
    target.btComplete = null;
    target.radioClassType = null;
    target.refreshCourseList = null;
    target.listClass = null;
    target.linSelectStudent = null;
    target.gridStudent = null;
    target.radioSelectType = null;
    target.listStartStudent = null;
    target.tvConfirmStudent = null;
    target.linSelecteChapter = null;
    target.tvAllSelecteChapter = null;
    target.listViewChapter = null;
    target.btConfirmChapter = null;
    target.linSelectCourseRate = null;
    target.tvOnlyOne = null;
    target.tvEveryDay = null;
    target.tvEveryWeek = null;

    // Cleared last, after the fields, so the next call hits the null check above.
    this.target = null;
  }
}
