/*
 * Shows another user's profile, picked by the "userId" intent extra, with three tabbed fragments
 * under the profile header. initData creates the fragments, adds only the first, and posts request
 * type 0 for the user's details. That reply fills the header, loads the avatar and background
 * images with Glide, sets the follow state, starts request type 3 for the user's bought classes,
 * and subscribes to online-state events. Replies 1 and 2 record a follow or an unfollow; reply 3
 * stores the class list in BuyClassFragment's static field and broadcasts UserClassSX. Every reply
 * is told apart only by the request type given to postAsynHttp.
 */
package com.telletia.adviser.iadviser.ui.student;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.event.EventSubscribeServiceObserver;
import com.netease.nimlib.sdk.event.model.Event;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.base.BaseActivity;
import com.telletia.adviser.iadviser.bean.OtherUserBuyClass;
import com.telletia.adviser.iadviser.bean.UserdataBean;
import com.telletia.adviser.iadviser.ui.chat.ChatActivity;
import com.telletia.adviser.iadviser.ui.weight.CircleImageView;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.GsonUtils;
import com.telletia.adviser.iadviser.utils.NIMClientUtil;
import com.telletia.adviser.iadviser.utils.OnlineStateEventManager;
import com.telletia.adviser.iadviser.utils.SPUtils;
import com.telletia.adviser.iadviser.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public class UserDetailsActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    /**
     * Static, so every instance shares it; each instance writes its own extra here in getIntents
     * and again in onResume, which puts this screen's value back after another instance has
     * overwritten it.
     */
    public static String userId;
    @BindView(R.id.userdetails_image_chat)
    ImageView userdetailsImageChat;
    @BindView(R.id.userdetails_text_fensishu)
    TextView userdetailsTextFensishu;
    @BindView(R.id.userdetails_text_shangkeshichang)
    TextView userdetailsTextShangkeshichang;
    @BindView(R.id.userdetails_image_guanzhu)
    ImageView userdetailsImageGuanzhu;
    @BindView(R.id.userdetails_image_fenxiang)
    ImageView userdetailsImageFenxiang;
    @BindView(R.id.userdetails_text_name)
    TextView userdetailsTextName;
    @BindView(R.id.userdetails_textId)
    TextView userdetails_textId;
    @BindView(R.id.userdetails_text_qianming)
    TextView userdetailsTextQianming;
    @BindView(R.id.userdetails_radiobutton_ketang)
    RadioButton userdetailsRadiobuttonKetang;
    @BindView(R.id.userdetails_radiobutton_guanzhu)
    RadioButton userdetailsRadiobuttonGuanzhu;
    @BindView(R.id.userdetails_radiobutton_dongtai)
    RadioButton userdetailsRadiobuttonDongtai;
    @BindView(R.id.userdetails_radio_g)
    RadioGroup userdetailsRadioG;
    @BindView(R.id.userdetaile_frame)
    FrameLayout userdetaileFrame;
    @BindView(R.id.userdetails_lay_fensshi)
    LinearLayout userdetailsLayFensshi;
    @BindView(R.id.userdetails_lay_shangkeshichang)
    LinearLayout userdetailsLayShangkeshichang;
    @BindView(R.id.userdetails_imahe_userpic)
    CircleImageView userdetailsImaheUserpic;
    @BindView(R.id.LinerBgs)
    LinearLayout LinerBgs;
    @BindView(R.id.userdataOnlineType)
    ImageView userdataOnlineType;

    private FragmentManager fm;//创建fragment管理器来使用fragment
    private FragmentTransaction ft;//创建fragment事务
    List<Fragment> fragmentList;
    /**
     * Starts at 0 to match the fragment that initData adds first.
     */
    private int currentIndex = 0; //当前Fragment的index
    /**
     * Decides whether a tap on the follow icon sends an unfollow or a follow request; it is set
     * from the details reply and from replies 1 and 2.
     */
    boolean isMyAttention = false;
    UserdataBean userdataBean;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_userdetails;
    }

    @Override
    protected void getIntents() {
        userId = getIntent().getStringExtra("userId");
    }

    @Override
    protected void setListener() {
        userdetailsRadioG.setOnCheckedChangeListener(this);
        userdetailsImageChat.setOnClickListener(this);
        userdetailsImageGuanzhu.setOnClickListener(this);
        userdetailsImaheUserpic.setOnClickListener(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        fm = getSupportFragmentManager();
        fragmentList = new ArrayList<Fragment>();
        fragmentList.add(new BuyClassFragment());
        fragmentList.add(new AttentionFragment());
        fragmentList.add(new DongtaiFragment());
        ft = fm.beginTransaction();
        // Only the first tab is added now; showFragment adds each of the other two the first time
        // it is chosen.
        ft.add(R.id.userdetaile_frame, fragmentList.get(0)).commit();
        getUserInfo();
    }

    @Override
    protected void onSuccess(int requestType, String data) {
        switch (requestType) {
            case 0:
                // Request 3 only needs userId, so it is started here without waiting for the
                // details to be parsed.
                httpGetUserBuyAllClass();
                userdataBean = GsonUtils.getInstance().fromJson(data, UserdataBean.class);
                // The displayed name is whatever getUserRemarks returns for this username and
                // number, not the raw username.
                String userRemarks = NIMClientUtil.getInstance().getUserRemarks(userdataBean.getUserdetail().getUsername(),userdataBean.getUserdetail().getNumber());
                userdetailsTextName.setText(userRemarks);
                // Appending "" makes a String, so a numeric count is shown as text and never taken
                // as a string resource id by setText.
                userdetailsTextFensishu.setText(userdataBean.getUserdetail().getFans() + "");
                userdetailsTextShangkeshichang.setText(userdataBean.getUserdetail().getCoursetime() + "");
                userdetails_textId.setText("ID:" + userdataBean.getUserdetail().getNumber());
                userdetailsTextQianming.setText(userdataBean.getUserdetail().getUsign());
                Glide.with(this).load(Finals.IMAGE_URL + userdataBean.getUserdetail().getHeadimg()).into(userdetailsImaheUserpic);
                // Loaded as a Bitmap into a custom target because the destination is a
                // LinearLayout background, not an ImageView; the bitmap is wrapped in a
                // BitmapDrawable once it is ready.
                Glide.with(this)
                        .asBitmap()
                        .load(Finals.IMAGE_URL + userdataBean.getUserdetail().getBackimg())
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                LinerBgs.setBackground(new BitmapDrawable(resource));
                            }
                        });

                // Only the exact string "1" counts as followed; any other value keeps
                // isMyAttention false and the default icon from the layout.
                if (userdataBean.getUserdetail().getIsfollow().equals("1")) {
                    //已经关注
                    isMyAttention = true;
                    userdetailsImageGuanzhu.setImageResource(R.mipmap.faxian_guwen_yiguanzhu);
                }
                // Registered only after userdataBean is assigned, because the observer reads the
                // user number from it on every event.
                registerEventObserver();
                // Sets the current state at once; after this, only the observer updates the icon.
                setOnlinType(userdataBean.getUserdetail().getNumber());

                break;
            case 1:
                isMyAttention = true;
                userdetailsImageGuanzhu.setImageResource(R.mipmap.faxian_guwen_yiguanzhu);
                ToastUtils.showSingleLongToast("关注成功");
                // Case 2 sends the same broadcast, so receivers hear about both follow and
                // unfollow changes.
                sendBroadcast(new Intent(Finals.DONGTAISHUAXIN));
                break;
            case 2:
                isMyAttention = false;
                userdetailsImageGuanzhu.setImageResource(R.mipmap.faxian_guwen_guanzhu);
                ToastUtils.showSingleLongToast("取消关注成功");
                sendBroadcast(new Intent(Finals.DONGTAISHUAXIN));
                break;
            case 3:
                // The parsed list goes into a static field on BuyClassFragment, and the broadcast
                // that follows tells receivers to read it; storing it first keeps them from
                // reading the old value.
                BuyClassFragment.otherUserBuyClass = GsonUtils.getInstance().fromJson(data, OtherUserBuyClass.class);
                sendBroadcast(new Intent(Finals.UserClassSX));
                break;

        }

    }

    @Override
    protected void onFail(int requestTyep) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.userdetails_image_guanzhu://关注和取关
                // Sends the opposite of the current state; the icon and flag change only when the
                // reply arrives, not on the tap.
                if (isMyAttention) {
                    UnAuttentionUser();
                } else {
                    AuttentionUser();
                }
                break;
            case R.id.userdetails_imahe_userpic://查看照片
                // Until the details reply has arrived there is no user number, so the tap does
                // nothing.
                if (userdataBean == null) {
                    break;
                }
                startActivity(new Intent(this, OtherPics.class).putExtra("number", userdataBean.getUserdetail().getNumber()));
                break;
            case R.id.userdetails_image_chat://聊天
                if (userdataBean == null) {
                    break;
                }
                Intent intent = new Intent(this, ChatActivity.class);
                // The user number becomes the session id of a one-to-one chat; appending "" passes
                // it as a String.
                intent.putExtra("sessionId", userdataBean.getUserdetail().getNumber() + "");
                intent.putExtra("sessionTypeEnum", SessionTypeEnum.P2P);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (i) {
            case R.id.userdetails_radiobutton_ketang:
                showFragment(0);
                break;
            case R.id.userdetails_radiobutton_guanzhu:
                showFragment(1);
                break;
            case R.id.userdetails_radiobutton_dongtai:
                showFragment(2);
                break;
        }
    }

    /**
     * 选择显示的Fragment
     */
    public void showFragment(int targetIndex) {
        ft = fm.beginTransaction();
        // Reselecting the current tab does nothing; the transaction begun above is simply never
        // committed.
        if (targetIndex != currentIndex) {//目标Fragment和当前Fragment是否一致
            Fragment currentFragment = fragmentList.get(currentIndex);//获取当前fragment
            Fragment targetFragment = fragmentList.get(targetIndex);//获取目标fragment

            // A fragment is added once and then only hidden or shown, so it keeps its state. For
            // example, going from tab 0 to tab 2 the first time hides 0 and adds 2; going back to
            // 0 hides 2 and shows 0.
            if (!targetFragment.isAdded()) {//判断是否被添加过
                // 隐藏当前Fragment,添加targetFragment
                ft.hide(currentFragment).add(R.id.userdetaile_frame, targetFragment).commitAllowingStateLoss();
            } else { // 隐藏当前Fragment，显示targetFragment
                ft.hide(currentFragment).show(targetFragment).commitAllowingStateLoss();
            }
            // Updated only after a switch, so currentIndex always names the fragment that is
            // visible.
            currentIndex = targetIndex;
        }

    }

    /**
     * Request type 0; the reply is handled by case 0 of onSuccess.
     */
    private void getUserInfo() {
        RequestBody body = new FormBody.Builder()
                .add("token", SPUtils.getString("userToken"))
                .add("id", userId)
                .add("pageindex", "0")
                .add("pagesize", "1")
                .build();
        postAsynHttp(0, Finals.HTTP_URL + "my/otherDetail", body);
    }

    private void AuttentionUser() {
        RequestBody body = new FormBody.Builder()
                .add("token", SPUtils.getString("userToken"))
                .add("id", userId)
                .build();
        postAsynHttp(1, Finals.HTTP_URL + "msg/FollowUser", body);
    }

    private void UnAuttentionUser() {
        RequestBody body = new FormBody.Builder()
                .add("token", SPUtils.getString("userToken"))
                .add("id", userId)
                .build();
        postAsynHttp(2, Finals.HTTP_URL + "msg/delFollowU", body);
    }

    /**
     * Asks for the first page of up to 10 bought classes; the reply is handled by case 3.
     */
    private void httpGetUserBuyAllClass() {
        RequestBody body = new FormBody.Builder()
                .add("token", SPUtils.getString("userToken"))
                .add("id", userId)
                .add("pageindex", "0")
                .add("pagesize", "10")
                .build();
        postAsynHttp(3, Finals.HTTP_URL_GEWEN + "personal/otherBuys", body);
    }
    //--------------------注册在线状态接口----------------------------------------------------------//
    Observer<List<Event>> observerOnline;
    /**
     * The observer does not check whose events arrived; any change to the event list makes it
     * re-read this user's state.
     */
    private void registerEventObserver() {

        observerOnline = new Observer<List<Event>>() {
            @Override
            public void onEvent(List<Event> events) {
                // Re-reads the state from OnlineStateEventManager rather than from the events, so
                // the icon always shows that manager's current value.
                setOnlinType(userdataBean.getUserdetail().getNumber());
            }
        };
        NIMClient.getService(EventSubscribeServiceObserver.class).observeEventChanged(observerOnline, true);
    }

    /**
     * Online types 1, 2 and 3 each get their own icon; any other value leaves the icon as it was.
     */
    private void setOnlinType(String id){
        //设置在线状态
        switch (OnlineStateEventManager.getOnlineState(id).getOnlineType()){
            case 1://在线
                userdataOnlineType.setImageResource(R.mipmap.guwenxiangqing_zaixian);
                break;
            case 2://离线
                userdataOnlineType.setImageResource(R.mipmap.guwenxiangqing_lixian);
                break;
             case 3://忙碌
                 userdataOnlineType.setImageResource(R.mipmap.guwenxiangqing_manglu);
                 break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        userId = getIntent().getStringExtra("userId");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing false removes the observer that registerEventObserver added with true, so events
        // stop reaching this closed screen.
        NIMClient.getService(EventSubscribeServiceObserver.class).observeEventChanged(observerOnline, false);

    }
}
