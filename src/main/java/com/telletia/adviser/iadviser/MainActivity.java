package com.telletia.adviser.iadviser;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.event.EventSubscribeServiceObserver;
import com.netease.nimlib.sdk.event.model.Event;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.telletia.adviser.iadviser.base.BaseActivity;
import com.telletia.adviser.iadviser.ui.chat.ChatCallActivity;
import com.telletia.adviser.iadviser.ui.chat.ChatCallActivity_z;
import com.telletia.adviser.iadviser.ui.class_table.ClassTableFragment;
import com.telletia.adviser.iadviser.ui.customer.CustomerFragment;
import com.telletia.adviser.iadviser.ui.message.MessageFragment;
import com.telletia.adviser.iadviser.ui.my.MyFragment;
import com.telletia.adviser.iadviser.ui.my.classroom.ClassRoomListActivity;
import com.telletia.adviser.iadviser.ui.my.classroom.ClassRoom_V2_Acctivity;
import com.telletia.adviser.iadviser.ui.weight.MyDialog;
import com.telletia.adviser.iadviser.utils.ActivityManager;
import com.telletia.adviser.iadviser.utils.AppUtils;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.OnlineStateEventManager;
import com.telletia.adviser.iadviser.utils.SPUtils;
import com.telletia.adviser.iadviser.utils.ScreenUtil;
import com.telletia.adviser.iadviser.utils.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hosts the four bottom-tab fragments and, for as long as it lives, registers the NIM observers
 * for incoming calls, online-state events and recent contacts, and runs continuous AMap location
 * updates into Finals.
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    @BindView(R.id.rb_class)
    RadioButton rbClass;
    @BindView(R.id.rb_messge)
    RadioButton rbMessge;
    @BindView(R.id.rb_kehu)
    RadioButton rbKehu;
    @BindView(R.id.rb_my)
    RadioButton rbMy;
    @BindView(R.id.rg_bottom)
    RadioGroup rgBottom;
    @BindView(R.id.msgWeiDuNum)
    TextView msgWeiDuNum;
    @BindView(R.id.img_course)
    ImageView imgCourse;


    @Override
    protected int getLayoutID() {
        return R.layout.activity_main;
    }

    @Override
    protected void getIntents() {

    }

    @Override
    protected void setListener() {
        rgBottom.setOnCheckedChangeListener(this);
        imgCourse.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        //获取屏幕宽高
        WindowManager wm = MainActivity.this.getWindowManager();
        // Screen size is stored once, in static Finals fields, for other screens to read.
        Finals.width = wm.getDefaultDisplay().getWidth();
        Finals.high = wm.getDefaultDisplay().getHeight();

        // true registers the incoming-call observer; the same call with false would remove it.
        registerAVChatIncomingCallObserver(true);
        //初始化高德地图，获取定位信息
        setGaoDeMap();

        //发布在线状态事件
        OnlineStateEventManager.publishOnlineStateEvent();
        //订阅在线状态
        registerEventObserver();
        //更新用户扩展信息
        publishEvent();
        //监听信息
        messageObserver();
    }

    private FragmentManager fm;
    private List<Fragment> fragmentList;
    /**
     * Starts at 0 because initData adds fragment 0 first; showFragment keeps it equal to the
     * visible tab.
     */
    private int currentIndex = 0;
    private FragmentTransaction ft;

    @Override
    protected void initData() {
        fm = getSupportFragmentManager();
        fragmentList = new ArrayList<>();
        // List order fixes the tab indices used in onCheckedChanged: 0 class table, 1 message, 2
        // customer, 3 my.
        fragmentList.add(new ClassTableFragment());
        fragmentList.add(new MessageFragment());
        fragmentList.add(new CustomerFragment());
        fragmentList.add(new MyFragment());

        ft = fm.beginTransaction();
        // Only the first fragment is added at startup; the others are added the first time their
        // tab is chosen.
        ft.add(R.id.frameLayout, fragmentList.get(0)).commit();
    }

    /**
     * Hides the current fragment and adds or shows the target, so fragments stay alive and keep
     * their state. The same index does nothing, and an index outside 0..3 throws
     * IndexOutOfBoundsException.
     */
    public void showFragment(int targetIndex) {
        ft = fm.beginTransaction();
        if (targetIndex != currentIndex) {
            Fragment currentFragment = fragmentList.get(currentIndex);
            Fragment targetFragment = fragmentList.get(targetIndex);
            if (!targetFragment.isAdded()) {
                // commitAllowingStateLoss keeps a tab switch after onSaveInstanceState from
                // throwing; such a switch may be lost on restore.
                ft.hide(currentFragment).add(R.id.frameLayout, targetFragment).commitAllowingStateLoss();
            } else {
                ft.hide(currentFragment).show(targetFragment).commitAllowingStateLoss();
            }
            // Updated only after the commit, so the next switch hides the fragment actually shown.
            currentIndex = targetIndex;
        }
    }

    @Override
    protected void onSuccess(int requestType, String data) {

    }

    @Override
    protected void onFail(int requestTyep) {

    }

    /**
     * True while the message tab is selected; the recent-contact observer leaves the unread badge
     * alone then.
     */
    boolean isMsg = false;

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_class:
                showFragment(0);
                isMsg = false;
                break;
            case R.id.rb_messge:
                showFragment(1);
                // Opening the message tab resets and hides the unread badge.
                msgWeiDuNum.setText("0");
                msgWeiDuNum.setVisibility(View.GONE);
                isMsg = true;
                break;
            case R.id.rb_kehu:
                showFragment(2);
                isMsg = false;
                break;
            case R.id.rb_my:
                showFragment(3);
                isMsg = false;
                break;
            default:
                break;
        }
    }

    //接听来自云信的视频请求回调
    private void registerAVChatIncomingCallObserver(boolean register) {
        AVChatManager.getInstance().observeIncomingCall(new Observer<AVChatData>() {
            @Override
            public void onEvent(AVChatData data) {
                // No call screen is opened while a call or classroom screen is already in front,
                // so an incoming call is ignored there.
                if (AppUtils.isForeground(MainActivity.this, ChatCallActivity.class.getName()) ||
                        AppUtils.isForeground(MainActivity.this, ChatCallActivity_z.class.getName()) ||
                        AppUtils.isForeground(MainActivity.this, ClassRoom_V2_Acctivity.class.getName())) {

                } else {
                    //有网络来电时唤醒屏幕并打开ChatCallActivity
                    ScreenUtil.wakeUpAndUnlock(MainActivity.this);
                    Intent intent = new Intent(getApplicationContext(), ChatCallActivity.class);
                    intent.putExtra("chatData", data);
                    // NEW_TASK is needed because the activity is started from the application
                    // context, not an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getApplicationContext().startActivity(intent);
                }
            }
        }, register);
    }

    //~~~~~~~~~~~~~~~~~~~~~~~~~~ 高德地图定位~~~~~~~~~~~~~~~~~~~~~~~~
    private void setGaoDeMap() {
        Log.e("初始化地图", "~~~~");
        //初始化定位
        AMapLocationClient mLocationClient = new AMapLocationClient(getApplicationContext());
        //配置定位参数并启动定位
        setDataGaoDe(mLocationClient);
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
    }

    AMapLocationListener mLocationListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation loc) {
            if (null != loc) {
                // Only results with error code 0 are stored; on failure Finals keeps the previous
                // fix or its initial values.
                if (loc.getErrorCode() == 0) {
                    Finals.CURRENT_ADDRESS = loc.getAoiName();//获取当前地址
                    Finals.City = loc.getCity();
                    // Parts are joined with no separator: city + district + street + street
                    // number.
                    Finals.Map_address = loc.getCity() + loc.getDistrict() + loc.getStreet() + loc.getStreetNum();
                    Finals.Map_jingdu = loc.getLongitude();
                    Finals.Map_weidu = loc.getLatitude();
                }
            }
        }
    };

    private void setDataGaoDe(AMapLocationClient mLocationClient) {
        Log.e("配置参数并启动定位", "~~~~");
        //初始化AMapLocationClientOption对象
        AMapLocationClientOption mLocationOption = null;
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //持续定位，不只获取一次定位结果
        mLocationOption.setOnceLocation(false);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(10000);
        //设置网络请求超时时间
        mLocationOption.setHttpTimeOut(4000);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    Observer<List<Event>> observerOnline;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The same observer instances must be passed with false to unregister, which is why they
        // are kept in fields.
        NIMClient.getService(EventSubscribeServiceObserver.class)
                .observeEventChanged(observerOnline, false);

        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(messageObserver, false);
    }

    private void publishEvent() {
        // Fills the user's extension field with a one-entry map: "id" taken from SPUtils.
        Map<UserInfoFieldEnum, Object> fields = new HashMap<>(1);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("id", SPUtils.getString("id"));
        fields.put(UserInfoFieldEnum.EXTEND, hashMap);
        NIMClient.getService(UserService.class)
                .updateUserInfo(fields);
    }

    Observer<List<RecentContact>> messageObserver;

    private void messageObserver() {
        messageObserver = new Observer<List<RecentContact>>() {
            @Override
            public void onEvent(List<RecentContact> messages) {
                // The badge uses the SDK's total unread count, not the size of the list passed in.
                int weiDushu = NIMClient.getService(MsgService.class).getTotalUnreadCount();
                if (!isMsg) {
                    // Visible only when the count is nonzero.
                    msgWeiDuNum.setVisibility(weiDushu != 0 ? View.VISIBLE : View.GONE);
                    msgWeiDuNum.setText(TimeUtils.setTextWeiDushu(weiDushu));
                }
            }
        };

        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(messageObserver, true);

    }

    //订阅事件
    private void registerEventObserver() {
        observerOnline = new Observer<List<Event>>() {
            @Override
            public void onEvent(List<Event> events) {
                for (int i = 0; i < events.size(); i++) {
                    // Each event is handed to OnlineStateEventManager in the order received.
                    OnlineStateEventManager.saveOnlineState(events.get(i));
                    Log.e("用户在线状态", "" + events.get(i).getEventValue());

                }
            }
        };
        NIMClient.getService(EventSubscribeServiceObserver.class)
                .observeEventChanged(observerOnline, true);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens a confirm dialog. Confirming finishes every activity through ActivityManager;
        // cancelling only closes the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //对话框
            View layout = LayoutInflater.from(this).inflate(R.layout.exitapp, null);
            TextView exitOk = (TextView) layout.findViewById(R.id.exitOk);
            TextView exitOn = (TextView) layout.findViewById(R.id.exitOn);
            final MyDialog myDialog = new MyDialog(this, 0, 0, layout, R.style
                    .dialog);
            myDialog.show();
            exitOk.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    myDialog.dismiss();
                    ActivityManager.getInstance().finshAllActivities();

                }
            });

            exitOn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    myDialog.dismiss();
                }
            });

        }
        // Only HOME reaches the default handling. Every other key, back included, returns false
        // without calling super, so back does not close the activity itself.
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    /**
     * Logs in to NIM with the account and token stored in SPUtils; the result is only logged.
     */
    private void denglu() {
        AbortableFuture<LoginInfo> loginRequest = NIMClient.getService(AuthService.class).login(new LoginInfo(
                SPUtils.getString("yunAccount"),
                SPUtils.getString("yunToken")));
        loginRequest.setCallback(new RequestCallback() {
            @Override
            public void onSuccess(Object param) {
                Log.e("云信登录成功!", "~~~~~");
            }

            @Override
            public void onFailed(int code) {
                // 302 and 404 are logged as a wrong account or password; any other code is logged
                // as is.
                if (code == 302 || code == 404) {
                    Log.e("云账号或密码错误!", "~~~~~");
                } else {
                    Log.e("云登录失败:", code + "~~~~~");
                }
            }

            @Override
            public void onException(Throwable exception) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_course:
                // Request code 1 for the classroom list.
                startActivityForResult(new Intent(MainActivity.this, ClassRoomListActivity.class), 1);
                break;
            default:
                break;
        }
    }
}
