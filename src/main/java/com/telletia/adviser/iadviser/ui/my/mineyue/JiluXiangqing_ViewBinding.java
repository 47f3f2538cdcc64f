/*
 * Binds JiluXiangqing's seven TextViews from source by id, and nulls them again on unbind. Every
 * lookup demands a TextView, so each of these ids must stay a TextView or a subclass. A missing id
 * throws with the field name in the message, and unbind can be used once only.
 */
package com.telletia.adviser.iadviser.ui.my.mineyue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.telletia.adviser.iadviser.R;

public class JiluXiangqing_ViewBinding<T extends JiluXiangqing> implements Unbinder {
  protected T target;

  @UiThread
  public JiluXiangqing_ViewBinding(T target, View source) {
    this.target = target;

    target.jiluxiangqingJine = Utils.findRequiredViewAsType(source, R.id.jiluxiangqing_jine, "field 'jiluxiangqingJine'", TextView.class);
    target.tvKehuName = Utils.findRequiredViewAsType(source, R.id.tv_kehu_name, "field 'tvKehuName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvPerprice = Utils.findRequiredViewAsType(source, R.id.tv_perprice, "field 'tvPerprice'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.tvJiaoyiTime = Utils.findRequiredViewAsType(source, R.id.tv_jiaoyi_time, "field 'tvJiaoyiTime'", TextView.class);
    // Fields are set here in the same order unbind clears them, so a field added here needs a
    // matching null line there.
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.jiluxiangqingJine = null;
    target.tvKehuName = null;
    target.tvTime = null;
    target.tvPerprice = null;
    target.tvTotalPrice = null;
    target.tvJiaoyiTime = null;
    target.tvOrderNumber = null;

    this.target = null;
  }
}
