/*
 * Runs the second step of registration. It shows the masked phone number, collects a four-digit
 * SMS code typed one digit per field across four fields, and posts it with the values from the
 * launching Intent to the register endpoint. Focus moves forward as each field fills and back when
 * delete is pressed in an empty field, so the code is read in order from edit1 to edit4. One
 * countdown timer is shared by initView, the resend click and onDestroy, and it controls when a
 * new code may be requested. When onSuccess runs, whatever its request type, it stores the phone
 * number and password, clears the activity stack and opens LoginActivity.
 */
package com.telletia.adviser.iadviser.ui.author;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.base.BaseActivity;
import com.telletia.adviser.iadviser.ui.LoadH5Activity;
import com.telletia.adviser.iadviser.utils.ActivityManager;
import com.telletia.adviser.iadviser.utils.AppUtils;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.SPUtils;
import com.telletia.adviser.iadviser.utils.ToastUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterInputCodeActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_register_back)
    TextView tvRegisterBack;
    @BindView(R.id.tv_user_phone)
    TextView tvUserPhone;
    @BindView(R.id.edit_1)
    EditText edit1;
    @BindView(R.id.edit_2)
    EditText edit2;
    @BindView(R.id.edit_3)
    EditText edit3;
    @BindView(R.id.edit_4)
    EditText edit4;
    @BindView(R.id.tv_count_down)
    TextView tvCountDown;
    @BindView(R.id.br_register)
    Button brRegister;
    @BindView(R.id.tv_xieyi)
    TextView tvXieyi;
    /**
     * Filled from Intent extras in getIntents; time is used only by the resend request, joined to
     * the phone number.
     */
    private String phone;
    private String time;
    private String pwd;
    private String invitationCode;
    private String imageCode;

    /**
     * OkHttp callbacks run on a background thread, so toasts and timer restarts are posted through
     * this main-looper handler.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected int getLayoutID() {
        return R.layout.activity_register_input_code;
    }

    @Override
    protected void getIntents() {
        phone = getIntent().getStringExtra("phone");
        invitationCode = getIntent().getStringExtra("invitationCode");
        pwd = getIntent().getStringExtra("pwd");
        imageCode = getIntent().getStringExtra("imageCode");
        time = getIntent().getStringExtra("time");
    }


    @Override
    protected void setListener() {
        tvRegisterBack.setOnClickListener(this);
        tvXieyi.setOnClickListener(this);
        tvCountDown.setOnClickListener(this);
        brRegister.setOnClickListener(this);

        // edit4 has no watcher because there is no later field to move focus to; it needs only the
        // delete-key handling.
        edit1.addTextChangedListener(edit1Watcher);
        edit1.setOnKeyListener(editOnkeyListener);

        edit2.addTextChangedListener(edit2Watcher);
        edit2.setOnKeyListener(editOnkeyListener);

        edit3.addTextChangedListener(edit3Watcher);
        edit3.setOnKeyListener(editOnkeyListener);

        edit4.setOnKeyListener(editOnkeyListener);
    }

    @Override
    protected void initView() {
        // Starting the timer on entry keeps the resend label unclickable and counting down for the
        // first 60 seconds.
        myCountDownTimer.start();
        tvUserPhone.setText(AppUtils.phoneToEncrypt(phone));
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onSuccess(int requestType, String data) {

        // Both values are saved before the stack is cleared, so they are stored even though this
        // screen is about to finish.
        SPUtils.saveString("phone", phone);
        SPUtils.saveString("psd", pwd);
        ActivityManager.getInstance().finshAllActivities();
        Intent intent = new Intent(RegisterInputCodeActivity.this, LoginActivity.class);
        startActivity(intent);
        // Passing zero for both animations makes the switch to LoginActivity happen without a
        // transition.
        overridePendingTransition(0, 0);
        finish();
        ToastUtils.showToast("注册成功");
    }

    @Override
    protected void onFail(int requestTyep) {

    }

    private void getSMSCodeAgain() {

        // The phone value is phone and time joined by a dash; for example, phone "123" and time
        // "45" send "123-45".
        RequestBody formBody = new FormBody.Builder().add("phone", phone + "-" + time).add("verify", imageCode).build();

        OkHttpClient mOkHttpClient = new OkHttpClient();
        final Request request = new Request.Builder()
                .url(Finals.HTTP_URL + "login/verifyCode")
                .post(formBody)
                .build();
        Log.e("请求接口=", Finals.HTTP_URL + "login/verifyCode");
        Call call = mOkHttpClient.newCall(request);
        // enqueue returns at once; both callbacks run later on an OkHttp worker thread.
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast("网络请求失败,请检查网络链接");
                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // Only JSONException is caught; a body without code or msg throws there, and
                    // no toast or timer change happens.
                    String data = response.body().string();
                    JSONObject jsonObject = new JSONObject(data);
                    final int code = jsonObject.getInt("code");
                    final String msg = jsonObject.getString("msg");
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Code 0 shows the server message, code 1 restarts the countdown, and
                            // any other code does nothing.
                            switch (code) {
                                case 0:
                                    ToastUtils.showToast(msg);
                                    break;
                                case 1:
                                    myCountDownTimer.start();
                                    break;
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.tv_register_back:

                finish();

                break;

            case R.id.tv_count_down:

                // The label equals this text only after onFinish has run, so a click during the
                // countdown is ignored.
                if ("重新获取".equals(tvCountDown.getText().toString())) {

                    // Calling onFinish directly only reapplies the finished label, colour and
                    // clickability; it does not stop or restart the timer.
                    myCountDownTimer.onFinish();

                    getSMSCodeAgain();

                }

                break;

            case R.id.tv_xieyi:

                // 跳转到协议页面

                Intent intent = new Intent(RegisterInputCodeActivity.this, LoadH5Activity.class);

                startActivity(intent);

                break;

            case R.id.br_register:

                String code1 = edit1.getText().toString();
                String code2 = edit2.getText().toString();
                String code3 = edit3.getText().toString();
                String code4 = edit4.getText().toString();

                // Empty fields add nothing. For example, "1", "", "3", "4" gives "134", whose
                // length is 3, so no request is sent.
                String SMSCode = code1 + code2 + code3 + code4;

                if (!TextUtils.isEmpty(SMSCode)) {

                    if (SMSCode.length() == 4) {

                        //请求注册验证
                        RequestBody body = new FormBody.Builder()
                                .add("phone", phone)
                                .add("code", SMSCode)
                                .add("password", pwd)
                                .add("devicetype", "0")
                                .add("invitecode", invitationCode)
                                .build();

                        // Request type 2 is passed along, but onSuccess does not check it.
                        postAsynHttp(2, Finals.HTTP_URL
                                + "login/register", body);
                    }

                }

                break;
        }

    }

    @Override
    protected void onDestroy() {

        // Cancelling stops later ticks from writing to views after the activity is destroyed.
        myCountDownTimer.cancel();
        super.onDestroy();
    }

    TextWatcher edit1Watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The field's own text is checked rather than s. Focus moves on only when exactly one
            // character is present.
            if (edit1.getText().toString().length() == 1) {

                edit2.requestFocus();
            }
        }
    };
    TextWatcher edit2Watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (edit2.getText().toString().length() == 1) {
                edit3.requestFocus();
            }
        }
    };
    TextWatcher edit3Watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (edit3.getText().toString().length() == 1) {

                edit4.requestFocus();
            }
        }
    };

    //焦点编辑框删除键监听
    View.OnKeyListener editOnkeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Delete fires both down and up events, so filtering on ACTION_DOWN handles each press
            // once.
            if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (v.getId()) {

                    case R.id.edit_1:
                        // edit1 has no earlier field, so delete there is left to the default
                        // editing.
                        if (edit1.getText().toString().length() > 0) {
                        }

                        break;

                    case R.id.edit_2:

                        // In an empty field, delete moves focus to the previous field and clears
                        // it, so one press removes the previous digit.
                        if (edit2.getText().toString().length() > 0) {
                        } else {
                            edit1.requestFocus();
                            edit1.setText("");

                        }
                        break;

                    case R.id.edit_3:
                        if (edit3.getText().toString().length() > 0) {
                        } else {
                            edit2.requestFocus();
                            edit2.setText("");
                        }
                        break;
                    case R.id.edit_4:
                        if (edit4.getText().toString().length() > 0) {
                        } else {

                            edit3.requestFocus();
                            edit3.setText("");

                        }
                        break;
                }


            }
            // Returning false lets the EditText still apply the key itself, which deletes the
            // character in a non-empty field.
            return false;
        }
    };

    /**
     * Runs for 60000 ms with a tick every 1000 ms, giving about sixty label updates.
     */
    final MyCountDownTimer myCountDownTimer = new MyCountDownTimer(60000, 1000);

    // 开启倒计时
    private class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

            // The null check guards against ticks arriving after unbind has cleared the bound view
            // fields.
            if (tvCountDown != null) {

                tvCountDown.setClickable(false);
                // Integer division truncates; for example, 59400 ms remaining shows 59.
                tvCountDown.setText(millisUntilFinished / 1000 + "秒之后可重新获取");
                tvCountDown.setTextColor(Color.parseColor("#888888"));
            }
        }

        @Override
        public void onFinish() {

            if (tvCountDown != null) {

                tvCountDown.setText("重新获取");
                tvCountDown.setTextColor(Color.parseColor("#f35757"));
                // Making the label clickable again lets the tv_count_down branch of onClick start
                // a resend.
                tvCountDown.setClickable(true);
            }
        }
    }

}
