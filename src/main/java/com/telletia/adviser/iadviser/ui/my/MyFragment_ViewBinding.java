/*
 * Connects MyFragment's view fields to its inflated layout. The constructor looks up each of the
 * 23 bound views by id in the given root, checks its type and assigns it to the fragment, and
 * unbind sets the same 23 fields back to null. Binding must happen after the layout exists and
 * before any listener or handler touches the fields. unbind may run only once, because a second
 * call throws.
 */
package com.telletia.adviser.iadviser.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.ui.weight.CircleImageView;
import com.telletia.adviser.iadviser.ui.weight.ListViewForScrollView;

/**
 * The type parameter T extends MyFragment so a subclass of the fragment can be bound too. The
 * fields are package-private in MyFragment, which is why this class sits in the same package.
 */
public class MyFragment_ViewBinding<T extends MyFragment> implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a repeat unbind is detected.
   */
  protected T target;

  @UiThread
  public MyFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another type,
    // and the quoted field name appears in that error. Each line must match a @BindView field in
    // MyFragment by id and type.
    target.mine_listview_data = Utils.findRequiredViewAsType(source, R.id.mine_listview_data, "field 'mine_listview_data'", ListViewForScrollView.class);
    target.iv_user_icon = Utils.findRequiredViewAsType(source, R.id.iv_user_icon, "field 'iv_user_icon'", CircleImageView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.im_user_sex = Utils.findRequiredViewAsType(source, R.id.im_user_sex, "field 'im_user_sex'", ImageView.class);
    target.mine_refresh = Utils.findRequiredViewAsType(source, R.id.mine_refresh, "field 'mine_refresh'", SwipeRefreshLayout.class);
    target.mine_text_dongtai = Utils.findRequiredViewAsType(source, R.id.mine_text_dongtai, "field 'mine_text_dongtai'", TextView.class);
    target.mine_text_guanzhu = Utils.findRequiredViewAsType(source, R.id.mine_text_guanzhu, "field 'mine_text_guanzhu'", TextView.class);
    target.mine_text_fensi = Utils.findRequiredViewAsType(source, R.id.mine_text_fensi, "field 'mine_text_fensi'", TextView.class);
    target.iv_mine_set = Utils.findRequiredViewAsType(source, R.id.iv_mine_set, "field 'iv_mine_set'", ImageView.class);
    target.mine_userinfo_layout = Utils.findRequiredViewAsType(source, R.id.mine_userinfo_layout, "field 'mine_userinfo_layout'", LinearLayout.class);
    target.mine_dongtai_lay = Utils.findRequiredViewAsType(source, R.id.mine_dongtai_lay, "field 'mine_dongtai_lay'", LinearLayout.class);
    target.mine_attention_lay = Utils.findRequiredViewAsType(source, R.id.mine_attention_lay, "field 'mine_attention_lay'", LinearLayout.class);
    target.mine_fans_lay = Utils.findRequiredViewAsType(source, R.id.mine_fans_lay, "field 'mine_fans_lay'", LinearLayout.class);
    target.mine_text_bodydata = Utils.findRequiredViewAsType(source, R.id.mine_text_bodydata, "field 'mine_text_bodydata'", TextView.class);
    target.mine_text_qiju = Utils.findRequiredViewAsType(source, R.id.mine_text_qiju, "field 'mine_text_qiju'", TextView.class);
    target.mine_text_yinshi = Utils.findRequiredViewAsType(source, R.id.mine_text_yinshi, "field 'mine_text_yinshi'", TextView.class);
    target.mine_text_yundong = Utils.findRequiredViewAsType(source, R.id.mine_text_yundong, "field 'mine_text_yundong'", TextView.class);
    target.tvMyPlayBack = Utils.findRequiredViewAsType(source, R.id.tv_my_playback, "field 'tvMyPlayBack'", TextView.class);
    target.mine_text_richenganpai = Utils.findRequiredViewAsType(source, R.id.mine_text_richenganpai, "field 'mine_text_richenganpai'", TextView.class);
    target.tv_compile = Utils.findRequiredViewAsType(source, R.id.tv_compile, "field 'tv_compile'", TextView.class);
    target.myBackGround = Utils.findRequiredViewAsType(source, R.id.myBackGround, "field 'myBackGround'", LinearLayout.class);
    target.mine_text_shipinjianjie = Utils.findRequiredViewAsType(source, R.id.mine_text_shipinjianjie, "field 'mine_text_shipinjianjie'", TextView.class);
    target.tvMyTestListener = Utils.findRequiredViewAsType(source, R.id.tv_my_testlistener, "field 'tvMyTestListener'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Rejects a second unbind once target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping these references lets the inflated views be freed even if the fragment object is
    // kept; code that reads these fields after this point gets null.
    target.mine_listview_data = null;
    target.iv_user_icon = null;
    target.tv_user_name = null;
    target.im_user_sex = null;
    target.mine_refresh = null;
    target.mine_text_dongtai = null;
    target.mine_text_guanzhu = null;
    target.mine_text_fensi = null;
    target.iv_mine_set = null;
    target.mine_userinfo_layout = null;
    target.mine_dongtai_lay = null;
    target.mine_attention_lay = null;
    target.mine_fans_lay = null;
    target.mine_text_bodydata = null;
    target.mine_text_qiju = null;
    target.mine_text_yinshi = null;
    target.mine_text_yundong = null;
    target.tvMyPlayBack = null;
    target.mine_text_richenganpai = null;
    target.tv_compile = null;
    target.myBackGround = null;
    target.mine_text_shipinjianjie = null;
    target.tvMyTestListener = null;

    // Cleared last, so it becomes the marker checked at the top of unbind.
    this.target = null;
  }
}
