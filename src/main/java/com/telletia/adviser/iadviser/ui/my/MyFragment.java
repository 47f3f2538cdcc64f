/*
 * Shows the signed-in user's profile screen. On load, on every pull-to-refresh and on every return
 * from a screen started for result, it posts the stored token to the personal-info endpoint,
 * parses the reply into mineUserInfoBean and fills the header views from it. Header taps are
 * dispatched by view id in onClick, and taps on the eight-row menu list by position in
 * onItemClick; each opens another screen. Several handlers read mineUserInfoBean, which stays null
 * until the first successful response, so they check it first. The last list row opens a share
 * popup whose buttons send a fixed web link to the chosen social platform.
 */
package com.telletia.adviser.iadviser.ui.my;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.adapter.MineListViewAdapter;
import com.telletia.adviser.iadviser.base.BaseFragment;
import com.telletia.adviser.iadviser.bean.MineUserInfoBean;
import com.telletia.adviser.iadviser.ui.my.MineSetting.SettingActivity;
import com.telletia.adviser.iadviser.ui.my.class_count.ClassCountActivity;
import com.telletia.adviser.iadviser.ui.my.classroom.ClassRoomListActivity;
import com.telletia.adviser.iadviser.ui.my.mineYuYue.MineYuYueActivity;
import com.telletia.adviser.iadviser.ui.my.mineattention.MineAttentionActivity;
import com.telletia.adviser.iadviser.ui.my.minecourseware.CoursewareActivity;
import com.telletia.adviser.iadviser.ui.my.minefans.MineFansActivity;
import com.telletia.adviser.iadviser.ui.my.mineyue.BalanceActivity;
import com.telletia.adviser.iadviser.ui.my.myclass.MyClassActivity;
import com.telletia.adviser.iadviser.ui.my.mystudent02.MyStudentActivity;
import com.telletia.adviser.iadviser.ui.my.order.OrderListActivity;
import com.telletia.adviser.iadviser.ui.my.pingjia.PingJiaActivity;
import com.telletia.adviser.iadviser.ui.my.playback.MyPlayBackActivity;
import com.telletia.adviser.iadviser.ui.my.shipinjianjie.ShiPinJianjie02Activity;
import com.telletia.adviser.iadviser.ui.my.shipinjianjie.ShiPinjianjieActivity;
import com.telletia.adviser.iadviser.ui.my.test_listener.TestListenerActivity;
import com.telletia.adviser.iadviser.ui.my.userinfo.UserInfoActivity;
import com.telletia.adviser.iadviser.ui.student.SharePopupwindow;
import com.telletia.adviser.iadviser.ui.weight.CircleImageView;
import com.telletia.adviser.iadviser.ui.weight.ListViewForScrollView;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.GsonUtils;
import com.telletia.adviser.iadviser.utils.NotificationUtils;
import com.telletia.adviser.iadviser.utils.SPUtils;

import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * The fragment is its own refresh, click and item-click listener, and setListener attaches it to
 * the views, so each of these callbacks serves every view wired there.
 */
public class MyFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Menu list whose rows come from images and strings below; its row positions are the cases in
     * onItemClick.
     */
    @BindView(R.id.mine_listview_data)
    ListViewForScrollView mine_listview_data;

    // 头像
    @BindView(R.id.iv_user_icon)
    CircleImageView iv_user_icon;
    // 我的背景
    @BindView(R.id.myBackGround)
    LinearLayout myBackGround;
    @BindView(R.id.iv_mine_set)
    ImageView iv_mine_set;
    @BindView(R.id.tv_my_testlistener)
    TextView tvMyTestListener;
    // 回放列表

    @BindView(R.id.tv_my_playback)
    TextView tvMyPlayBack;
    // 用户名称
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.tv_compile)
    TextView tv_compile;
    @BindView(R.id.im_user_sex)
    ImageView im_user_sex;

    /**
     * Pull-to-refresh container; both onSuccess and onFail stop its spinner, so a reply of either
     * kind ends the animation.
     */
    @BindView(R.id.mine_refresh)
    SwipeRefreshLayout mine_refresh;
    /**
     * These three count labels are filled from the response in setUserData.
     */
    @BindView(R.id.mine_text_dongtai)
    TextView mine_text_dongtai;
    @BindView(R.id.mine_text_guanzhu)
    TextView mine_text_guanzhu;
    @BindView(R.id.mine_text_fensi)
    TextView mine_text_fensi;


    @BindView(R.id.mine_attention_lay)
    LinearLayout mine_attention_lay;
    @BindView(R.id.mine_dongtai_lay)
    LinearLayout mine_dongtai_lay;
    @BindView(R.id.mine_fans_lay)
    LinearLayout mine_fans_lay;
    @BindView(R.id.mine_userinfo_layout)
    LinearLayout mine_userinfo_layout;

    @BindView(R.id.mine_text_bodydata)
    TextView mine_text_bodydata;
    @BindView(R.id.mine_text_qiju)
    TextView mine_text_qiju;

    @BindView(R.id.mine_text_yinshi)
    TextView mine_text_yinshi;
    @BindView(R.id.mine_text_yundong)
    TextView mine_text_yundong;
    @BindView(R.id.mine_text_richenganpai)
    TextView mine_text_richenganpai;

    @BindView(R.id.mine_text_shipinjianjie)
    TextView mine_text_shipinjianjie;

    /**
     * Last parsed profile response. It is null until the first type 0 request succeeds and is
     * replaced whole on each later success. Handlers that read it check it for null but assume
     * getData() is non-null.
     */
    MineUserInfoBean mineUserInfoBean;

    /**
     * Built anew each time the share row is tapped, replacing the reference to the previous popup.
     */
    SharePopupwindow fragmentPopupwindow;


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_my;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setListener() {
        // A view handled in onClick's switch must also be registered here, or its case never
        // fires.
        mine_refresh.setOnRefreshListener(this);
        tvMyTestListener.setOnClickListener(this);
        iv_mine_set.setOnClickListener(this);
        mine_userinfo_layout.setOnClickListener(this);
        iv_user_icon.setOnClickListener(this);
        mine_attention_lay.setOnClickListener(this);
        mine_dongtai_lay.setOnClickListener(this);
        mine_fans_lay.setOnClickListener(this);
        mine_text_bodydata.setOnClickListener(this);
        mine_text_qiju.setOnClickListener(this);
        mine_text_yinshi.setOnClickListener(this);
        mine_text_yundong.setOnClickListener(this);
        tvMyPlayBack.setOnClickListener(this);
        myBackGround.setOnClickListener(this);
        mine_text_shipinjianjie.setOnClickListener(this);
        mine_text_richenganpai.setOnClickListener(this);

        // Row taps go to onItemClick, which switches on position rather than view id.
        mine_listview_data.setOnItemClickListener(this);
    }

    private NotificationUtils notificationUtil;

    /**
     * images and strings are parallel arrays: index i gives the icon and label of row i. Both must
     * keep the same length and order, and the cases in onItemClick must be renumbered when a row
     * is inserted or moved. With eight entries, positions 0 to 7 are the rows handled there.
     */
    int[] images = {R.mipmap.gw_jine, R.mipmap.gw_zhanghu, R.mipmap.gw_zhangdan, R.mipmap.gw_pinglun,
            R.mipmap.keshitongji,
            R.mipmap.gw_zaixiankefu, R.mipmap.gw_bangzhuyufankui, R.mipmap.gw_fenxianggeihaoyou};

    String[] strings = {"金额", "账户", "订单", "评论", "课时统计", "在线客服", "帮助与反馈", "分享给好友"};

    @Override
    protected void initData() {
        // The request is asynchronous, so the adapter is set before any profile data arrives; the
        // list does not depend on the response.
        getUserData();

        mine_listview_data.setAdapter(new MineListViewAdapter(images, strings, getActivity()));
    }

    @Override
    protected void onSuccess(int requestTyep, String data) {
        // Stopped before the switch so any reply, even of a type not handled below, ends the
        // refresh animation.
        mine_refresh.setRefreshing(false);
        switch (requestTyep) {
            case 0://用户信息
                // Only type 0, the profile request from getUserData, is parsed here; the bean is
                // replaced before setUserData reads it.
                mineUserInfoBean = GsonUtils.getInstance().fromJson(data, MineUserInfoBean.class);
                setUserData();
                break;
        }
    }

    @Override
    protected void onFail(int requestTyep) {
        mine_refresh.setRefreshing(false);
    }


    @Override
    public void onRefresh() {
        // Re-issues the same profile request; onSuccess or onFail then clears the spinner.
        getUserData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.myBackGround://背景图片
                // Request codes differ, 11001 here and 1 elsewhere, but onActivityResult ignores
                // them and always reloads the profile.
                startActivityForResult(new Intent(getActivity(), SetMyBackGround.class), 11001);
                break;
            case R.id.iv_mine_set://设置
                Intent intent = new Intent(getActivity(), SettingActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.iv_user_icon://用户头像
                startActivityForResult(new Intent(getActivity(), MinePhotoAlbumActivity.class), 1);
                break;
            case R.id.mine_userinfo_layout://个人信息
                startActivityForResult(new Intent(getActivity(), UserInfoActivity.class), 1);
                break;
            case R.id.mine_dongtai_lay://我的动态
                startActivityForResult(new Intent(getActivity(), MineDongTaiActivity.class), 1);
                break;
            case R.id.mine_attention_lay://关注
                // Does nothing until the profile has loaded, because the user id comes from the
                // response.
                if (mineUserInfoBean != null) {
                    startActivityForResult(new Intent(getActivity(), MineAttentionActivity.class)
                            .putExtra("title", "关注").putExtra("userid", "" + mineUserInfoBean.getData().getId()), 1);
                }
                break;
            case R.id.mine_fans_lay://粉丝
                startActivityForResult(new Intent(getActivity(), MineFansActivity.class).putExtra("title", "粉丝"), 1);
                break;
            case R.id.mine_text_richenganpai://日程安排,预约
                startActivityForResult(new Intent(getActivity(), MineYuYueActivity.class), 1);
                break;
            case R.id.mine_text_bodydata://我的学员
                startActivityForResult(new Intent(getActivity(), MyStudentActivity.class), 1);
                break;
            case R.id.mine_text_qiju://我的班级
                startActivityForResult(new Intent(getActivity(), MyClassActivity.class), 1);
                break;
            case R.id.mine_text_yinshi://我的课件
                startActivityForResult(new Intent(getActivity(), CoursewareActivity.class), 1);
                break;
            case R.id.mine_text_yundong://开课
                startActivityForResult(new Intent(activity, ClassRoomListActivity.class), 1);
                break;
            case R.id.tv_my_testlistener:
                // Started without a result, so coming back from here or from the playback list
                // does not reload the profile.
                startActivity(new Intent(activity, TestListenerActivity.class));

                break;
            case R.id.tv_my_playback://回放列表
                startActivity(new Intent(activity, MyPlayBackActivity.class));
                break;
            case R.id.mine_text_shipinjianjie://视频简介 ShiPinJianjie02Activity
                // Nothing opens before the profile has loaded, because the choice below depends on
                // it.
                if (mineUserInfoBean == null) {
                    break;
                }
                // A non-empty intro video opens the screen that receives the existing video and
                // its picture; a null or empty one opens the other screen with no extras.
                if (mineUserInfoBean.getData().getIntrovideo() != null && mineUserInfoBean.getData().getIntrovideo().length() != 0) {
                    startActivityForResult(new Intent(getActivity(), ShiPinJianjie02Activity.class)
                            .putExtra("introvideo", mineUserInfoBean.getData().getIntrovideo())
                            .putExtra("intropic", mineUserInfoBean.getData().getIntropic()), 11001);
                } else {
                    startActivityForResult(new Intent(getActivity(), ShiPinjianjieActivity.class), 11001);
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions match the indexes in images and strings; a position without a case does
        // nothing.
        switch (position) {
            case 0://金额
                // Requires the loaded profile; the price is turned into a string by concatenation
                // before it is passed.
                if (mineUserInfoBean != null) {
                    startActivityForResult(new Intent(getActivity(), JineActivity.class)
                            .putExtra("data", "" + mineUserInfoBean.getData().getPrice()), 1);
                }
                break;
            case 1://账户
                startActivityForResult(new Intent(getActivity(), BalanceActivity.class), 1);
                break;
            case 2://订单
                startActivityForResult(new Intent(activity, OrderListActivity.class), 1);
                break;
            case 3://评论
                startActivityForResult(new Intent(activity, PingJiaActivity.class), 1);
                break;
            case 4://课时统计
                // Started without a result, so returning from here does not reload the profile.
                startActivity(new Intent(activity, ClassCountActivity.class));
                break;
            case 5://在线客服
                // Positions 5 and 6 open the same activity and differ only in the url and title
                // extras.
                startActivityForResult(new Intent(getActivity(), CustomerServiceActivity.class)
                        .putExtra("url", "http://www.service.example/app/wapdispatch/app_chat.html").putExtra("title", "在线客服"), 1);
                break;
            case 6://帮助和反馈
                startActivityForResult(new Intent(getActivity(), CustomerServiceActivity.class)
                        .putExtra("url", "http://www.service.example/app/wapdispatch/index.html").putExtra("title", "帮助与反馈"), 1);
                break;
            case 7://分享
                // The tapped row view is passed on as the popup's anchor.
                setShareADel(view);
                break;
        }
    }

    // 获取我的信息
    private void getUserData() {
        // The token is read from SPUtils on every call, so a token stored elsewhere is used on the
        // next refresh.
        RequestBody formBody = new FormBody.Builder()
                .add("token", SPUtils.getString("userToken"))

                .build();
        // Shows no loading dialog; the tag 0 is the requestTyep that onSuccess matches to parse
        // the profile.
        postAsynHttpNoDialog(0, Finals.HTTP_URL + "my/personalInfo", formBody);
    }

    /**
     * Requires mineUserInfoBean and its data to be non-null; it is called only from onSuccess
     * after parsing. getSex() must be null, empty or a decimal integer string, because
     * Integer.parseInt throws on anything else. A value of 1 selects the female icon and anything
     * else the male one.
     */
    private void setUserData() {
        // Loaded as a bitmap into a custom target because the image becomes the layout's
        // background drawable, which a plain ImageView target cannot set.
        Glide.with(this)
                .asBitmap()
                .load(Finals.IMAGE_URL + mineUserInfoBean.getData().getBackimg())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        myBackGround.setBackground(new BitmapDrawable(resource));
                    }
                });


        // Prefixing an empty string turns each value into text before setText.
        mine_text_dongtai.setText("" + mineUserInfoBean.getData().getBlogsum());
        mine_text_fensi.setText("" + mineUserInfoBean.getData().getFans());
        mine_text_guanzhu.setText("" + mineUserInfoBean.getData().getFollows());
        // Overwritten a few lines below by the name, or by the stored username when the name is
        // null or empty.
        tv_user_name.setText(mineUserInfoBean.getData().getNickname());

        //头像
        Glide.with(getActivity()).load(Finals.IMAGE_URL + mineUserInfoBean.getData().getPicurl())
                .into(iv_user_icon);
        tv_compile.setText(mineUserInfoBean.getData().getTsign());
        // Writes shared static state in Finals, so other code reading isHavePhone sees the value
        // from the most recent successful load.
        Finals.isHavePhone = mineUserInfoBean.getData().getPhone();

        // Falls back to the username saved in SPUtils when the response has no name.
        if (mineUserInfoBean.getData().getName() == null || mineUserInfoBean.getData().getName().length() == 0) {
            tv_user_name.setText(SPUtils.getString("username"));
        } else {
            tv_user_name.setText(mineUserInfoBean.getData().getName());
        }
        Glide.with(getActivity())
                .asBitmap()
                .load(Finals.IMAGE_URL + mineUserInfoBean.getData().getPicurl()).into(iv_user_icon);
        // 性别: 1 女, 其他 男
        String sex = mineUserInfoBean.getData().getSex();
        if (sex != null && sex.length() != 0 && Integer.parseInt(sex) == 1) {
            im_user_sex.setImageResource(R.mipmap.wo_xingbienv_icon);
        } else {
            im_user_sex.setImageResource(R.mipmap.iv_mine_boy);
        }
    }

    /**
     * 显示分享弹窗
     *
     * @param view 弹窗的锚点视图
     */
    private void setShareADel(View view) {
        fragmentPopupwindow = new SharePopupwindow(getActivity(), "");
        fragmentPopupwindow.setFocusable(false);
        // With NO_GRAVITY and offsets 0,0, the popup appears at the top-left of the window that
        // holds the tapped row.
        fragmentPopupwindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);

        // Each button maps to one platform and calls shareDongTai; shanchuClick does nothing here.
        fragmentPopupwindow.setOnTextClickListener(new SharePopupwindow.OnTextClickListener() {
            @Override
            public void pengyouquanClick() {
                shareDongTai(SHARE_MEDIA.WEIXIN_CIRCLE);
            }

            @Override
            public void weixinhaoyouClick() {
                shareDongTai(SHARE_MEDIA.WEIXIN);
            }

            @Override
            public void qqkongjianClick() {
                shareDongTai(SHARE_MEDIA.QZONE);
            }

            @Override
            public void qqhaoyouClick() {
                shareDongTai(SHARE_MEDIA.QQ);
            }

            @Override
            public void weiboClick() {
                shareDongTai(SHARE_MEDIA.SINA);
            }

            @Override
            public void shanchuClick() {
            }
        });
    }

    /*
    * 分享动态
    *
    * */
    private void shareDongTai(SHARE_MEDIA mPlatform) {
        // Every platform gets the same link card, with the app icon as thumbnail and a fixed link,
        // title and description; only the platform changes.
        UMImage image = new UMImage(getActivity(), R.drawable.icon);//资源文件
        UMWeb web = new UMWeb("http://zhushou.360.cn/detail/index/soft_id/3844628");
        web.setTitle("示例应用");//标题
        web.setThumb(image);  //缩略图
        web.setDescription("示例应用,你的个人生活顾问!");//描述
        // No share callback is attached, so success, failure or cancellation is not reported back
        // to this fragment.
        new ShareAction(getActivity())
                .setPlatform(mPlatform)
                .withMedia(web)
                .share();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs for every request and result code, cancelled results included, so returning from
        // any screen started for result reloads the profile.
        super.onActivityResult(requestCode, resultCode, data);
        getUserData();
    }
}
