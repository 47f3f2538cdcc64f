/*
 * Confirms a code sent for the stored phone number before binding a weixin or zhifubao account. A
 * send click posts the phone to "login/commonSendCode" as request type 1; its success starts a
 * 60-second countdown and unlocks the next button. The next click posts the phone and the entered
 * code to "login/commonCheckCode" as type 2. On success, a "type" extra of "weixin" runs a
 * third-party login and saves the returned openid and nickname as type 0; any other type opens
 * BangdingzhufubaoActivity and finishes. A type 0 success shows a toast and closes the screen.
 */
package com.telletia.adviser.iadviser.ui.my.mineyue;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.base.BaseActivity;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.SPUtils;
import com.telletia.adviser.iadviser.utils.ToastUtils;
import com.telletia.adviser.iadviser.utils.UMengLoginUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class BangdingZhanghaoActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.srtting_text_setpayPwd_next)
    TextView srttingTextSetpayPwdNext;
    @BindView(R.id.setting_edit_phone)
    EditText settingEditPhone;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.setPayYZM)
    EditText setPayYZM;
    @BindView(R.id.send_yzm)
    TextView sendYzm;
    private UMengLoginUtils uMengLoginUtils;
    /**
     * Gates the next button. It is set true only after a send succeeds and reset to false when the
     * countdown finishes, so the code must be checked within that 60-second window.
     */
    boolean isGetYzm = false;
    /**
     * 60 * 1000 ms in total with 1000 ms ticks, so the send button counts down in whole seconds
     * from about 60s before it resets.
     */
    final MyCountDownTimer myCountDownTimer = new MyCountDownTimer(60 * 1000, 1000);

    @Override
    protected int getLayoutID() {
        return R.layout.activity_settingpayunhave;
    }

    @Override
    protected void getIntents() {

    }

    @Override
    protected void setListener() {
        srttingTextSetpayPwdNext.setOnClickListener(this);
        sendYzm.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // This field only displays the stored number. Both requests read the phone from SPUtils
        // again, so edits made here are not sent.
        settingEditPhone.setText(SPUtils.getString("phone"));
        textView.setText("绑定账号");
    }

    @Override
    protected void initData() {
        // Fetched once here and used only by the weixin branch of onSuccess.
        uMengLoginUtils = UMengLoginUtils.getInstence();
    }

    @Override
    protected void onSuccess(int requestType, String data) {
        switch (requestType) {
            case 0:
                ToastUtils.showSingleLongToast("设置成功~");
                finish();
                break;
            case 1:
                ToastUtils.showLongToast("验证码获取成功,请注意查收");
                isGetYzm = true;
                myCountDownTimer.start();
                break;
            case 2:
                // The "type" extra picks the path. Only the exact string "weixin" starts the
                // third-party login; every other value goes to the zhifubao screen.
                if (getIntent().getStringExtra("type").equals("weixin")) {
                    uMengLoginUtils.otherLogin(this, UMengLoginUtils.OtherLoginType.WeiXin, new UMengLoginUtils.OtherLoginListener() {
                        @Override
                        public void onOtherLoginSuccess(UMengLoginUtils.OtherLoginType otherLoginType, String openid, String uid, String nickName, String picUrl) {
                            // The openid and nickname become the weixinaccount and weixinnick
                            // fields that setWeixn saves.
                            setWeixn(openid, nickName);
                        }

                        @Override
                        public void onOtherLoginFail() {
                            ToastUtils.showSingleLongToast("绑定微信失败~");
                        }
                    });
                } else {
                    // This activity finishes right after opening the next screen. When it was
                    // started for a result, as BalanceActivity does, the caller gets its result
                    // now, before the account is saved on the next screen.
                    startActivity(new Intent(this, BangdingzhufubaoActivity.class));
                    finish();
                }
                break;
        }
    }

    /**
     * Failures change nothing: isGetYzm, the countdown and the screen stay as they were.
     */
    @Override
    protected void onFail(int requestTyep) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.srtting_text_setpayPwd_next:
                // This check only proves that a send succeeded within the countdown. The code
                // itself is checked by the server through yanzhengYZM.
                if (!isGetYzm) {
                    ToastUtils.showLongToast("请先获取验证码~");
                } else {
                    yanzhengYZM();
                }
                break;
            case R.id.send_yzm:
                // The send button is not disabled until the first tick after a successful
                // response, so every tap before then posts a new send request.
                getYZM();
                break;
        }
    }

    /**
     * Sends the pair as a one-element JSON array string in the "keyvalue" form field, for example
     * [{"weixinaccount":"o1","weixinnick":"n"}]. Request type 0 leads to the success toast and
     * finish.
     */
    private void setWeixn(String openid, String name) {
        try {
            List<JSONObject> list = new ArrayList<>();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("weixinaccount", openid);
            jsonObject.put("weixinnick", name);
            list.add(jsonObject);
            RequestBody formBody = new FormBody.Builder()
                    .add("token", SPUtils.getString("userToken"))
                    .add("keyvalue", list.toString())
                    .build();
            postAsynHttp(0, Finals.HTTP_URL + "my/updatePersonalInfo", formBody);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void getYZM() {
        RequestBody formBody = new FormBody.Builder()
                .add("phone", SPUtils.getString("phone"))
                .build();
        postAsynHttp(1, Finals.HTTP_URL + "login/commonSendCode", formBody);
    }

    //验证验证码
    private void yanzhengYZM() {
        RequestBody formBody = new FormBody.Builder()
                .add("phone", SPUtils.getString("phone"))
                .add("code", setPayYZM.getText().toString().trim())
                .build();
        postAsynHttp(2, Finals.HTTP_URL + "login/commonCheckCode", formBody);
    }

    private class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        public void onTick(long millisUntilFinished) {
            // When the bound field is null, ticks and the finish do nothing, and in that case
            // isGetYzm is not reset either.
            if (sendYzm != null) {
                sendYzm.setClickable(false);
                sendYzm.setText(millisUntilFinished / 1000 + "s");
            }
        }

        public void onFinish() {
            if (sendYzm != null) {
                // Resetting isGetYzm here makes the next button ask for a new code once the 60
                // seconds have passed.
                isGetYzm = false;
                sendYzm.setText("重新获取");
                sendYzm.setClickable(true);
            }
        }
    }

}
