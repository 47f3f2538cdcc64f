/*
 * Binds every annotated view field of YueKeDetailsActivity to its view in the given hierarchy, and
 * clears them again. The constructor looks up each R id with findRequiredViewAsType, which throws
 * if the view is absent or of another type; the description string names the field in that error.
 * unbind nulls each field and the target. A second unbind throws IllegalStateException.
 */
package com.telletia.adviser.iadviser.ui.class_table;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.ui.weight.CircleImageView;

public class YueKeDetailsActivity_ViewBinding<T extends YueKeDetailsActivity> implements Unbinder {
  /**
   * The activity whose fields are filled; set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * Must run on the UI thread, and after the layout is inflated, since source must already contain
   * every id below.
   */
  @UiThread
  public YueKeDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The third argument only labels the field in the exception message if lookup or cast fails.
    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
    target.imgStudent1 = Utils.findRequiredViewAsType(source, R.id.img_student1, "field 'imgStudent1'", CircleImageView.class);
    target.tvStudentName1 = Utils.findRequiredViewAsType(source, R.id.tv_student_name1, "field 'tvStudentName1'", TextView.class);
    target.linStudent1 = Utils.findRequiredViewAsType(source, R.id.lin_student1, "field 'linStudent1'", LinearLayout.class);
    target.imgStudent2 = Utils.findRequiredViewAsType(source, R.id.img_student2, "field 'imgStudent2'", CircleImageView.class);
    target.tvStudentName2 = Utils.findRequiredViewAsType(source, R.id.tv_student_name2, "field 'tvStudentName2'", TextView.class);
    target.linStudent2 = Utils.findRequiredViewAsType(source, R.id.lin_student2, "field 'linStudent2'", LinearLayout.class);
    target.imgStudent3 = Utils.findRequiredViewAsType(source, R.id.img_student3, "field 'imgStudent3'", CircleImageView.class);
    target.tvStudentName3 = Utils.findRequiredViewAsType(source, R.id.tv_student_name3, "field 'tvStudentName3'", TextView.class);
    target.linStudent3 = Utils.findRequiredViewAsType(source, R.id.lin_student3, "field 'linStudent3'", LinearLayout.class);
    target.imgClass = Utils.findRequiredViewAsType(source, R.id.img_class, "field 'imgClass'", ImageView.class);
    target.tvClassTitle = Utils.findRequiredViewAsType(source, R.id.tv_class_title, "field 'tvClassTitle'", TextView.class);
    target.recyclerList = Utils.findRequiredViewAsType(source, R.id.recycler_list, "field 'recyclerList'", RecyclerView.class);
    target.tvBiaoqian = Utils.findRequiredViewAsType(source, R.id.tv_biaoqian, "field 'tvBiaoqian'", TextView.class);
    target.tvClassMulu = Utils.findRequiredViewAsType(source, R.id.tv_class_mulu, "field 'tvClassMulu'", TextView.class);
    target.tvClassPrice = Utils.findRequiredViewAsType(source, R.id.tv_class_price, "field 'tvClassPrice'", TextView.class);
    target.tvClassTime = Utils.findRequiredViewAsType(source, R.id.tv_class_time, "field 'tvClassTime'", TextView.class);
    target.tvClassNumSize = Utils.findRequiredViewAsType(source, R.id.tv_class_num_size, "field 'tvClassNumSize'", TextView.class);
    target.tvClassTimeSize = Utils.findRequiredViewAsType(source, R.id.tv_class_time_size, "field 'tvClassTimeSize'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local so the null check and the clearing work on the same reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to its views, so they are not held after
    // unbinding.
    target.tvHeaderTitle = null;
    target.imgStudent1 = null;
    target.tvStudentName1 = null;
    target.linStudent1 = null;
    target.imgStudent2 = null;
    target.tvStudentName2 = null;
    target.linStudent2 = null;
    target.imgStudent3 = null;
    target.tvStudentName3 = null;
    target.linStudent3 = null;
    target.imgClass = null;
    target.tvClassTitle = null;
    target.recyclerList = null;
    target.tvBiaoqian = null;
    target.tvClassMulu = null;
    target.tvClassPrice = null;
    target.tvClassTime = null;
    target.tvClassNumSize = null;
    target.tvClassTimeSize = null;

    // Cleared last so that calling unbind again reaches the exception above instead of nulling
    // fields twice.
    this.target = null;
  }
}
