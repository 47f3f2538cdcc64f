/*
 * Settings screen that sends taps on its rows to sub-screens, a phone dialer, a cache wipe or
 * logout. setListener makes the activity the click handler for all five clickable bound views, and
 * onClick dispatches on the view id; initData fills the version label. The cache wipe and logout
 * each go through a confirmation AlertDialog, and only its positive button does any work. Logout
 * first updates the NIM user's extension field to an offline entry and publishes an online-state
 * event in that request's callback. It then logs out of NIM, blanks the saved credentials and
 * returns to LoginActivity after finishing the tracked activities.
 */
package com.telletia.adviser.iadviser.ui.my.MineSetting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.event.EventSubscribeService;
import com.netease.nimlib.sdk.event.model.Event;
import com.netease.nimlib.sdk.event.model.NimOnlineStateEvent;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.base.BaseActivity;
import com.telletia.adviser.iadviser.ui.author.LoginActivity;
import com.telletia.adviser.iadviser.utils.ActivityManager;
import com.telletia.adviser.iadviser.utils.AppUtils;
import com.telletia.adviser.iadviser.utils.DataCleanManager;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.SPUtils;
import com.telletia.adviser.iadviser.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.liner_setting_call)
    LinearLayout liner_setting_call;
    @BindView(R.id.liner_setting_del_cache)
    LinearLayout liner_setting_del_cache;
    @BindView(R.id.liner_setting_setPay_pwd)
    LinearLayout liner_setting_setPay_pwd;
    @BindView(R.id.liner_setting_exit)
    Button liner_setting_exit;
    @BindView(R.id.setting_layout_login_pwd)
    LinearLayout setting_layout_login_pwd;
    @BindView(R.id.tv_nums)
    TextView tv_nums;//当前的版本号

    @Override
    protected int getLayoutID() {
        return R.layout.activity_setting;
    }

    /**
     * 获取Intent数据
     */
    @Override
    protected void getIntents() {

    }

    /**
     * Activity各种监听
     */
    @Override
    protected void setListener() {
        // Every row and the exit button share this activity as listener, so a new row also needs a
        // case in onClick keyed on its view id.
        liner_setting_call.setOnClickListener(this);
        liner_setting_exit.setOnClickListener(this);
        liner_setting_setPay_pwd.setOnClickListener(this);
        liner_setting_del_cache.setOnClickListener(this);
        setting_layout_login_pwd.setOnClickListener(this);

    }

    /**
     * 与View无关的初始化
     */
    @Override
    protected void initView() {

    }


    @Override
    protected void initData() {
        // The version lookup is wrapped in a catch-all, so a failed lookup only prints the stack
        // trace and leaves the label as laid out instead of stopping the screen.
        try {
            tv_nums.setText(AppUtils.getVersionName(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 成功
     *
     * @param requestType
     * @param data
     */
    @Override
    protected void onSuccess(int requestType, String data) {

    }

    /**
     * 失败
     *
     * @param requestTyep
     */
    @Override
    protected void onFail(int requestTyep) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_layout_login_pwd:
                // A null or empty Finals.isHavePhone blocks the login-password screen with a
                // toast; any non-empty value, whatever its content, opens SettingLoginPwdActivity.
                if (Finals.isHavePhone == null || Finals.isHavePhone.length() < 1) {
                    ToastUtils.showSingleLongToast("你并不能点这个按钮");
                } else {
                    startActivity(new Intent(this, SettingLoginPwdActivity.class));
                }
                break;
            case R.id.liner_setting_setPay_pwd:

                // Only the exact string "0" in Finals.isHavePasw routes to
                // SettingPayUnHaveActivity; every other value opens SettingPayActivity.
                if (Finals.isHavePasw.equals("0")) {
                    startActivity(new Intent(this, SettingPayUnHaveActivity.class));

                } else {
                    startActivity(new Intent(this, SettingPayActivity.class));

                }

                break;
            case R.id.liner_setting_del_cache:
                delCache();
                break;
            case R.id.liner_setting_call:

                // ACTION_DIAL only opens the dialer with the number filled in and leaves placing
                // the call to the user, so no call permission is needed; NEW_TASK starts the
                // dialer in its own task.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.liner_setting_exit:
                exitLogin();
                break;
        }
    }

    /**
     * 清除缓存
     */
    private void delCache() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("删除缓存记录");
        builder.setMessage("您确定要删除缓存记录吗?");
        // On confirmation the internal cache, databases and external cache are cleared in that
        // order, and the success toast is shown unconditionally because no result from
        // DataCleanManager is checked.
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                //删除操作
                DataCleanManager.cleanInternalCache(SettingActivity.this);
                DataCleanManager.cleanDatabases(SettingActivity.this);
                DataCleanManager.cleanExternalCache(SettingActivity.this);
                ToastUtils.showSingleLongToast("缓存清理成功");
                dialog.dismiss();
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create().show();
    }


    /**
     * 执行退出账户操作
     */
    private void exitLogin() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("退出登录");
        builder.setMessage("您确定要退出登录吗?");
        // publishOnlineStateEvent only issues an asynchronous request, so logout on the next line
        // runs straight away without waiting for that request's callback.
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                //退出云信
                publishOnlineStateEvent();
                NIMClient.getService(AuthService.class).logout();
                // Saved tokens and passwords are overwritten with empty strings rather than
                // removed, and isLogin is set to false, so later reads see a logged-out state.
                SPUtils.saveString("userToken", "");
                SPUtils.saveString("yunToken", "");
                SPUtils.saveString("MIMA", "");
                SPUtils.saveString("psd", "");
                SPUtils.saveBoolean("isLogin", false);
                // Activities tracked by ActivityManager are finished before LoginActivity starts,
                // and the explicit finish afterwards closes this activity as well.
                ActivityManager.getInstance().finshAllActivities();
                SettingActivity.this.startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                SettingActivity.this.finish();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Builds a one-entry field map whose EXTEND value holds "Online" set to an offline label plus
     * the stored "id", sends it with updateUserInfo, and creates and publishes the event only
     * inside the callback.
     */
    public void publishOnlineStateEvent() {

        // 构造扩展字段
        Map<UserInfoFieldEnum, Object> fields = new HashMap<>(1);

        HashMap<String, String> map = new HashMap<>();
        map.put("Online", "离线");
        map.put("id", SPUtils.getString("id"));

        fields.put(UserInfoFieldEnum.EXTEND, map);

        // 更新用户扩展字段, 完成后发布在线状态事件
        NIMClient.getService(UserService.class).updateUserInfo(fields).setCallback(new RequestCallbackWrapper<Void>() {

            // The callback ignores code and exception, so the event is published whether or not
            // the profile update succeeded; the third Event argument, 24 * 60 * 60, evaluates to
            // 86400, one day counted in seconds.
            @Override
            public void onResult(int code, Void result, Throwable exception) {

                // 在线状态事件类型
                Event event = new Event(NimOnlineStateEvent.EVENT_TYPE, 2, 24 * 60 * 60);
                // 设定当前事件是否需要同步到发布者的其他登录客户端
                event.setSyncSelfEnable(true);
                // 广播所有订阅者都能收到该事件
                event.setBroadcastOnlineOnly(false);

                // 发布在线状态事件
                NIMClient.getService(EventSubscribeService.class).publishEvent(event);
            }
        });
    }
}
