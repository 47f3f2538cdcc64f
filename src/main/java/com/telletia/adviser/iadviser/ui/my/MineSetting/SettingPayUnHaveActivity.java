/*
 * Verifies the user's phone by SMS code before a payment password can be set. On start it shows
 * the stored phone masked. The send button posts request type 0 to send a code, and a successful
 * reply allows the next step and starts a 60-second resend countdown. The next button checks the
 * typed code locally and posts request type 1 to verify it. A successful check opens
 * SettingPayUnNextActivity and closes this screen, and when the countdown ends the sent code must
 * be requested again.
 */
package com.telletia.adviser.iadviser.ui.my.MineSetting;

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

import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * 支付密码未设置
 */
public class SettingPayUnHaveActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.srtting_text_setpayPwd_next)
    TextView srtting_text_setpayPwd_next;
    @BindView(R.id.setting_edit_phone)
    EditText setting_edit_phone;
    @BindView(R.id.setPayYZM)
    EditText setPayYZM;
    @BindView(R.id.send_yzm)
    TextView sendYzm;

    /**
     * Set true only after the server confirms a code was sent, and cleared again when the
     * countdown finishes, so the next button refuses to verify once the 60 seconds have passed.
     */
    boolean isGetYzm = false;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_settingpayunhave;
    }

    @Override
    protected void getIntents() {

    }

    @Override
    protected void setListener() {
        srtting_text_setpayPwd_next.setOnClickListener(this);
        sendYzm.setOnClickListener(this);

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

        String phone = SPUtils.getString("phone");
        // Keeps the first three characters and everything from index 7 on, so an 11-digit value
        // "12345678901" is shown as "123****8901". The stored phone must be at least 7 characters
        // long, or substring throws StringIndexOutOfBoundsException.
        phone = phone.substring(0, 3) + "****" + phone.substring(7, phone.length());

        setting_edit_phone.setText(phone);
    }

    @Override
    protected void onSuccess(int requestType, String data) {
        // requestType is the first argument given to postAsynHttp: 0 comes from getYZM (send code)
        // and 1 from yanzhengYZM (check code).
        switch (requestType) {

            case 0:
                isGetYzm = true;
                ToastUtils.showLongToast("验证码发送成功,请注意查收~~");
                // The countdown starts only after a successful send, so a failed send leaves the
                // button clickable for another try.
                myCountDownTimer.start();
                break;

            case 1:

                startActivity(new Intent(this, SettingPayUnNextActivity.class));
                finish();

                break;

        }
    }

    @Override
    protected void onFail(int requestTyep) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.send_yzm:

                getYZM();
                break;

            case R.id.srtting_text_setpayPwd_next:
                // The length check runs before the isGetYzm check, so a blank or too-short entry
                // (under 3 trimmed characters) gets the "enter code" message even when no code was
                // ever sent.
                if (setPayYZM.getText().toString().trim().length() < 3) {
                    ToastUtils.showLongToast("请输入验证码");
                    return;
                }
                if (!isGetYzm) {
                    ToastUtils.showLongToast("请先获取验证码");
                    return;
                }
                yanzhengYZM();

                break;
        }
    }

    //获取验证码
    private void getYZM() {
        RequestBody body = new FormBody.Builder()
                .add("phone", SPUtils.getString("phone"))
                .build();
        // Request type 0 routes the reply to case 0 in onSuccess.
        postAsynHttp(0, Finals.HTTP_URL + "login/commonSendCode", body);
    }


    //验证验证码
    private void yanzhengYZM() {
        RequestBody body = new FormBody.Builder()
                .add("phone", SPUtils.getString("phone"))
                .add("code", setPayYZM.getText().toString().trim())
                .build();
        // Request type 1 routes the reply to case 1, which moves on to the password entry screen.
        postAsynHttp(1, Finals.HTTP_URL + "login/commonCheckCode", body);
    }


    private class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

            if (sendYzm != null) {
                // Disables the send button for the whole countdown so the user cannot request a
                // new code every second.
                sendYzm.setClickable(false);
                // Integer division truncates, so with 60000 ms and 1000 ms ticks the label reads
                // 59s, 58s and so on down toward 0s.
                sendYzm.setText(millisUntilFinished / 1000 + "s");
            }
        }

        @Override
        public void onFinish() {
            // The null check covers views that unbind has already cleared to null while the timer
            // was still running after the screen closed.
            if (sendYzm != null) {
                isGetYzm = false;
                sendYzm.setText("重新获取");
                sendYzm.setClickable(true);
            }
        }
    }

    /**
     * One shared timer of 60 seconds total with 1-second ticks. start() on it restarts the same
     * countdown.
     */
    final MyCountDownTimer myCountDownTimer = new MyCountDownTimer(60000, 1000);

}
