/*
 * Assigns the nine views that TixianActivity marks with @BindView, looking each up by id under the
 * source view and casting it to its field type, and clears the same nine fields on unbind.
 */
package com.telletia.adviser.iadviser.ui.my.mineyue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletia.adviser.iadviser.R;

public class TixianActivity_ViewBinding<T extends TixianActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TixianActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each call throws if its id is absent or holds a view of another type; the quoted field name
    // appears in that error message.
    target.tixianWeixinImage = Utils.findRequiredViewAsType(source, R.id.tixian_weixin_image, "field 'tixianWeixinImage'", ImageView.class);
    target.tixianWeixinLay = Utils.findRequiredViewAsType(source, R.id.tixian_weixin_lay, "field 'tixianWeixinLay'", LinearLayout.class);
    target.tixianZhifubaoImage = Utils.findRequiredViewAsType(source, R.id.tixian_zhifubao_image, "field 'tixianZhifubaoImage'", ImageView.class);
    target.tixianZhifubaoLay = Utils.findRequiredViewAsType(source, R.id.tixian_zhifubao_lay, "field 'tixianZhifubaoLay'", LinearLayout.class);
    target.tixianJine = Utils.findRequiredViewAsType(source, R.id.tixian_jine, "field 'tixianJine'", EditText.class);
    target.tixianYue = Utils.findRequiredViewAsType(source, R.id.tixian_yue, "field 'tixianYue'", TextView.class);
    target.tixianNext = Utils.findRequiredViewAsType(source, R.id.tixian_next, "field 'tixianNext'", TextView.class);
    target.weixinName = Utils.findRequiredViewAsType(source, R.id.weixin_name, "field 'weixinName'", TextView.class);
    target.zhifubaoName = Utils.findRequiredViewAsType(source, R.id.zhifubao_name, "field 'zhifubaoName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call fails here instead of repeating the
    // clears.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each bound field is nulled so the activity no longer points at its views; fields not bound
    // here, such as yue or payPswPopupWindow, are left alone.
    target.tixianWeixinImage = null;
    target.tixianWeixinLay = null;
    target.tixianZhifubaoImage = null;
    target.tixianZhifubaoLay = null;
    target.tixianJine = null;
    target.tixianYue = null;
    target.tixianNext = null;
    target.weixinName = null;
    target.zhifubaoName = null;

    // Releasing target also lets the activity be collected if this binder outlives it.
    this.target = null;
  }
}
