/*
 * Connects OrderDetailsActivity's eighteen view fields to the views of its inflated layout, and
 * unbind releases every one of them. These fields are the header views, the course views, the
 * money and order views and lin_bottom. The constructor looks each id up in source and checks its
 * class, throwing with the field name if either check fails, so the layout must keep all eighteen
 * ids with these types. unbind nulls the fields in the same order and then the target, so a second
 * call throws.
 */
package com.telletia.adviser.iadviser.ui.my.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.ui.weight.BackImageView;
import com.telletia.adviser.iadviser.ui.weight.CircleImageView;

public class OrderDetailsActivity_ViewBinding<T extends OrderDetailsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public OrderDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivHeaderBack = Utils.findRequiredViewAsType(source, R.id.iv_header_back, "field 'ivHeaderBack'", BackImageView.class);
    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
    target.btRight = Utils.findRequiredViewAsType(source, R.id.bt_right, "field 'btRight'", Button.class);
    target.imgVideoThumbnail = Utils.findRequiredViewAsType(source, R.id.img_video_thumbnail, "field 'imgVideoThumbnail'", ImageView.class);
    // tv_course_teacherPic must be a CircleImageView in the layout, not a plain ImageView, for the
    // type check to pass.
    target.tv_course_teacherPic = Utils.findRequiredViewAsType(source, R.id.tv_course_teacherPic, "field 'tv_course_teacherPic'", CircleImageView.class);
    target.tvCourseTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_course_teacher_name, "field 'tvCourseTeacherName'", TextView.class);
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tvCourseName'", TextView.class);
    // btCourseBiaoqian is fetched as a TextView, so a Button in the layout also passes, since
    // Button extends TextView.
    target.btCourseBiaoqian = Utils.findRequiredViewAsType(source, R.id.bt_course_biaoqian, "field 'btCourseBiaoqian'", TextView.class);
    target.tvCourseType = Utils.findRequiredViewAsType(source, R.id.tv_course_type, "field 'tvCourseType'", TextView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvOrderType = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tvOrderType'", TextView.class);
    target.tvShouldPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_should_pay_money, "field 'tvShouldPayMoney'", TextView.class);
    target.tvYouhuiMoney = Utils.findRequiredViewAsType(source, R.id.tv_youhui_money, "field 'tvYouhuiMoney'", TextView.class);
    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tvPayMoney'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvOrderCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_order_create_time, "field 'tvOrderCreateTime'", TextView.class);
    // lin_bottom is the only container bound here and must be a LinearLayout. Swapping it for
    // another layout type makes this lookup throw.
    target.lin_bottom = Utils.findRequiredViewAsType(source, R.id.lin_bottom, "field 'lin_bottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The local copy of target is checked before any field is touched, so a repeated unbind throws
    // without side effects.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivHeaderBack = null;
    target.tvHeaderTitle = null;
    target.btRight = null;
    target.imgVideoThumbnail = null;
    target.tv_course_teacherPic = null;
    target.tvCourseTeacherName = null;
    target.tvCourseName = null;
    target.btCourseBiaoqian = null;
    target.tvCourseType = null;
    target.tvLeft = null;
    target.tvRight = null;
    target.tvOrderType = null;
    target.tvShouldPayMoney = null;
    target.tvYouhuiMoney = null;
    target.tvPayMoney = null;
    target.tvOrderNum = null;
    target.tvOrderCreateTime = null;
    target.lin_bottom = null;

    // Dropping the target last releases the activity reference that this binding holds.
    this.target = null;
  }
}
