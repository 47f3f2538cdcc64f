/*
 * Fills the 41 view fields of UserInfoActivity from a source view and clears them in unbind. The
 * constructor resolves each id with findRequiredViewAsType and casts the view to the field's
 * declared class, so it either sets every field or fails at the first missing or mismatched view.
 * unbind sets the same 41 fields to null and then drops target, so this object holds no view
 * references afterwards. Renaming or removing one of these fields in UserInfoActivity breaks
 * compilation here.
 */
package com.telletia.adviser.iadviser.ui.my.userinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.ui.weight.CircleImageView;

public class UserInfoActivity_ViewBinding<T extends UserInfoActivity> implements Unbinder {
  /**
   * Set in the constructor and set to null by unbind; a null value marks an instance that has
   * already been unbound.
   */
  protected T target;

  @UiThread
  public UserInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // This view must be the app's own CircleImageView at this id; a plain ImageView in the layout
    // would fail the cast.
    target.userinfo_userpic = Utils.findRequiredViewAsType(source, R.id.userinfo_userpic, "field 'userinfo_userpic'", CircleImageView.class);
    // These TextViews show values. Field names and ids match one to one, and the quoted label is
    // used only in the failure message.
    target.userinfo_userNiName = Utils.findRequiredViewAsType(source, R.id.userinfo_userNiName, "field 'userinfo_userNiName'", TextView.class);
    target.userinfo_userName = Utils.findRequiredViewAsType(source, R.id.userinfo_userName, "field 'userinfo_userName'", TextView.class);
    target.userinfo_userid = Utils.findRequiredViewAsType(source, R.id.userinfo_userid, "field 'userinfo_userid'", TextView.class);
    target.userinfo_usersex = Utils.findRequiredViewAsType(source, R.id.userinfo_usersex, "field 'userinfo_usersex'", TextView.class);
    target.userinfo_userdiqu = Utils.findRequiredViewAsType(source, R.id.userinfo_userdiqu, "field 'userinfo_userdiqu'", TextView.class);
    target.userinfo_qianming = Utils.findRequiredViewAsType(source, R.id.userinfo_qianming, "field 'userinfo_qianming'", TextView.class);
    target.userinfo_shengri = Utils.findRequiredViewAsType(source, R.id.userinfo_shengri, "field 'userinfo_shengri'", TextView.class);
    target.userinfo_youxiang = Utils.findRequiredViewAsType(source, R.id.userinfo_youxiang, "field 'userinfo_youxiang'", TextView.class);
    target.userinfo_phone = Utils.findRequiredViewAsType(source, R.id.userinfo_phone, "field 'userinfo_phone'", TextView.class);
    target.userinfo_qq = Utils.findRequiredViewAsType(source, R.id.userinfo_qq, "field 'userinfo_qq'", TextView.class);
    // The next four LinearLayouts form add and show pairs, first for work and then for edu.
    target.userinfo_addwork = Utils.findRequiredViewAsType(source, R.id.userinfo_addwork, "field 'userinfo_addwork'", LinearLayout.class);
    target.userinfo_showwork = Utils.findRequiredViewAsType(source, R.id.userinfo_showwork, "field 'userinfo_showwork'", LinearLayout.class);
    target.userinfo_addedu = Utils.findRequiredViewAsType(source, R.id.userinfo_addedu, "field 'userinfo_addedu'", LinearLayout.class);
    target.userinfo_showedu = Utils.findRequiredViewAsType(source, R.id.userinfo_showedu, "field 'userinfo_showedu'", LinearLayout.class);
    // These set rows are LinearLayouts, separate from the TextViews that show their values; for
    // example, userinfo_setqq is a different view from userinfo_qq.
    target.userinfo_setnicheng = Utils.findRequiredViewAsType(source, R.id.userinfo_setnicheng, "field 'userinfo_setnicheng'", LinearLayout.class);
    target.userinfo_setname = Utils.findRequiredViewAsType(source, R.id.userinfo_setname, "field 'userinfo_setname'", LinearLayout.class);
    target.userinfo_setsex = Utils.findRequiredViewAsType(source, R.id.userinfo_setsex, "field 'userinfo_setsex'", LinearLayout.class);
    target.userinfo_setyouxiang = Utils.findRequiredViewAsType(source, R.id.userinfo_setyouxiang, "field 'userinfo_setyouxiang'", LinearLayout.class);
    target.userinfo_setqq = Utils.findRequiredViewAsType(source, R.id.userinfo_setqq, "field 'userinfo_setqq'", LinearLayout.class);
    target.userinfo_setphone = Utils.findRequiredViewAsType(source, R.id.userinfo_setphone, "field 'userinfo_setphone'", LinearLayout.class);
    target.userinfo_setdiqu = Utils.findRequiredViewAsType(source, R.id.userinfo_setdiqu, "field 'userinfo_setdiqu'", LinearLayout.class);
    target.userinfo_setqianming = Utils.findRequiredViewAsType(source, R.id.userinfo_setqianming, "field 'userinfo_setqianming'", LinearLayout.class);
    // The only SwipeRefreshLayout here, taken from the support v4 widget package as the import
    // shows.
    target.userinfo_Refresh = Utils.findRequiredViewAsType(source, R.id.userinfo_Refresh, "field 'userinfo_Refresh'", SwipeRefreshLayout.class);
    // A LinearLayout followed by four TextViews for work details; userinfo_updataedu below repeats
    // the same shape for edu.
    target.userinfo_updatawork = Utils.findRequiredViewAsType(source, R.id.userinfo_updatawork, "field 'userinfo_updatawork'", LinearLayout.class);
    target.userinfo_gongsiname = Utils.findRequiredViewAsType(source, R.id.userinfo_gongsiname, "field 'userinfo_gongsiname'", TextView.class);
    target.userinfo_gongsizhiwei = Utils.findRequiredViewAsType(source, R.id.userinfo_gongsizhiwei, "field 'userinfo_gongsizhiwei'", TextView.class);
    target.userinfo_gongsitime = Utils.findRequiredViewAsType(source, R.id.userinfo_gongsitime, "field 'userinfo_gongsitime'", TextView.class);
    target.userinfo_gongsidiandian = Utils.findRequiredViewAsType(source, R.id.userinfo_gongsidiandian, "field 'userinfo_gongsidiandian'", TextView.class);
    target.userinfo_updataedu = Utils.findRequiredViewAsType(source, R.id.userinfo_updataedu, "field 'userinfo_updataedu'", LinearLayout.class);
    target.userinfo_xuexiaoleixing = Utils.findRequiredViewAsType(source, R.id.userinfo_xuexiaoleixing, "field 'userinfo_xuexiaoleixing'", TextView.class);
    target.userinfo_xuexiaoname = Utils.findRequiredViewAsType(source, R.id.userinfo_xuexiaoname, "field 'userinfo_xuexiaoname'", TextView.class);
    target.userinfo_yuanxi = Utils.findRequiredViewAsType(source, R.id.userinfo_yuanxi, "field 'userinfo_yuanxi'", TextView.class);
    target.userinfo_xuexiaodizhi = Utils.findRequiredViewAsType(source, R.id.userinfo_xuexiaodizhi, "field 'userinfo_xuexiaodizhi'", TextView.class);
    // This field has a _lay suffix, while the TextView for the same item is userinfo_shengri.
    target.userinfo_setshengri_lay = Utils.findRequiredViewAsType(source, R.id.userinfo_setshengri_lay, "field 'userinfo_setshengri_lay'", LinearLayout.class);
    // From here on, field names are camelCase while ids stay snake_case; for example,
    // userinfoShenfen reads R.id.userinfo_shenfen. These come in TextView and LinearLayout set-row
    // pairs, and renaming either the field or the id means changing this line.
    target.userinfoShenfen = Utils.findRequiredViewAsType(source, R.id.userinfo_shenfen, "field 'userinfoShenfen'", TextView.class);
    target.userinfoSetshenfen = Utils.findRequiredViewAsType(source, R.id.userinfo_setshenfen, "field 'userinfoSetshenfen'", LinearLayout.class);
    target.userinfoBiaoqian = Utils.findRequiredViewAsType(source, R.id.userinfo_biaoqian, "field 'userinfoBiaoqian'", TextView.class);
    target.userinfoSetbiaoqian = Utils.findRequiredViewAsType(source, R.id.userinfo_setbiaoqian, "field 'userinfoSetbiaoqian'", LinearLayout.class);
    target.userinfoJianjie = Utils.findRequiredViewAsType(source, R.id.userinfo_jianjie, "field 'userinfoJianjie'", TextView.class);
    target.userinfoSetjianjie = Utils.findRequiredViewAsType(source, R.id.userinfo_setjianjie, "field 'userinfoSetjianjie'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Stops a second unbind, because the first call sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Sets the fields to null in the same order the constructor assigned them, covering all 41.
    target.userinfo_userpic = null;
    target.userinfo_userNiName = null;
    target.userinfo_userName = null;
    target.userinfo_userid = null;
    target.userinfo_usersex = null;
    target.userinfo_userdiqu = null;
    target.userinfo_qianming = null;
    target.userinfo_shengri = null;
    target.userinfo_youxiang = null;
    target.userinfo_phone = null;
    target.userinfo_qq = null;
    target.userinfo_addwork = null;
    target.userinfo_showwork = null;
    target.userinfo_addedu = null;
    target.userinfo_showedu = null;
    target.userinfo_setnicheng = null;
    target.userinfo_setname = null;
    target.userinfo_setsex = null;
    target.userinfo_setyouxiang = null;
    target.userinfo_setqq = null;
    target.userinfo_setphone = null;
    target.userinfo_setdiqu = null;
    target.userinfo_setqianming = null;
    target.userinfo_Refresh = null;
    target.userinfo_updatawork = null;
    target.userinfo_gongsiname = null;
    target.userinfo_gongsizhiwei = null;
    target.userinfo_gongsitime = null;
    target.userinfo_gongsidiandian = null;
    target.userinfo_updataedu = null;
    target.userinfo_xuexiaoleixing = null;
    target.userinfo_xuexiaoname = null;
    target.userinfo_yuanxi = null;
    target.userinfo_xuexiaodizhi = null;
    target.userinfo_setshengri_lay = null;
    target.userinfoShenfen = null;
    target.userinfoSetshenfen = null;
    target.userinfoBiaoqian = null;
    target.userinfoSetbiaoqian = null;
    target.userinfoJianjie = null;
    target.userinfoSetjianjie = null;

    // target is cleared last so that the guard above can detect a repeat call.
    this.target = null;
  }
}
