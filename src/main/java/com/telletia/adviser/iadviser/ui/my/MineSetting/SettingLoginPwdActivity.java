/*
 * Lets the user reset the login password with an SMS code and then signs in again with the new
 * password. The phone number read from SPUtils in initView drives every request. getSMSCode posts
 * it to login/commonSendCode and starts the 60-second button countdown on code 1. The confirm
 * button checks the code and password before httpSetPwd posts them through the base class, and
 * onSuccess then runs Login, which posts to login/check and saves the returned session values.
 * OkHttp callbacks run off the main thread, so every UI update is posted through the main-looper
 * handler.
 */
package com.telletia.adviser.iadviser.ui.my.MineSetting;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.base.BaseActivity;
import com.telletia.adviser.iadviser.utils.AppUtils;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.RegexUtils;
import com.telletia.adviser.iadviser.utils.SPUtils;
import com.telletia.adviser.iadviser.utils.ToastUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置登录密码 忘记密码
 */

public class SettingLoginPwdActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.edt_password)
    EditText edtPassword;//密码
    @BindView(R.id.img_clean_pwd)
    ImageView imgCleanPwd;//清除密码
    @BindView(R.id.bt_getsms_code)
    Button btGetsmsCode;//获取验证码
    @BindView(R.id.edit_smscode)
    EditText editSmscode;//验证码
    @BindView(R.id.srtting_text_setloginPwd_ok)
    TextView srtting_text_setloginPwd_ok;
    @BindView(R.id.edit_phone)
    TextView editPhone;//手机号码
    /**
     * Loaded from the SPUtils key "phone" in initView and sent as-is in all three requests, while
     * editPhone shows only the AppUtils.phoneToEncrypt form of it.
     */
    private String phone;//手机号码
    @BindView(R.id.img_see_pwd)
    CheckBox imgSeePwd;//可见密码

    @Override
    protected int getLayoutID() {
        return R.layout.activity_setting_login_pwd;
    }

    @Override
    protected void getIntents() {

    }

    /**
     * Tied to the main looper so the OkHttp callback threads can hand toasts, dialog dismissal and
     * view changes back to the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void setListener() {
        srtting_text_setloginPwd_ok.setOnClickListener(this);
        btGetsmsCode.setOnClickListener(this);
        imgCleanPwd.setOnClickListener(this);
        //设置显示隐藏密码
        imgSeePwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    edtPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    edtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // Changing the input type moves the caret, so it is put back after the last
                // character, e.g. at index 8 for an 8-character password.
                edtPassword.setSelection(edtPassword.getText().toString().length());
            }
        });
        // This watcher and the focus listener below both set the clear and show-password icons,
        // and whichever event fires last wins: losing focus hides them even when text remains, and
        // typing shows them again.
        edtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    imgCleanPwd.setVisibility(View.VISIBLE);
                    imgSeePwd.setVisibility(View.VISIBLE);
                } else {
                    imgCleanPwd.setVisibility(View.GONE);
                    imgSeePwd.setVisibility(View.GONE);
                }
            }
        });
        edtPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    imgCleanPwd.setVisibility(View.VISIBLE);
                    imgSeePwd.setVisibility(View.VISIBLE);
                } else {
                    imgCleanPwd.setVisibility(View.GONE);
                    imgSeePwd.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void initView() {
        // The phone must already be stored under "phone" by an earlier screen; nothing is taken
        // from the intent, since getIntents is empty.
        phone = SPUtils.getString("phone");
        editPhone.setText(AppUtils.phoneToEncrypt(phone));
    }

    @Override
    protected void initData() {

    }

    /**
     * requestType is ignored. The only base-class request this activity sends is httpSetPwd's type
     * 0, so a reported success leads straight into Login with the password still in edtPassword.
     */
    @Override
    protected void onSuccess(int requestType, String data) {
        Login();
    }

    @Override
    protected void onFail(int requestTyep) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_clean_pwd://清除密码
                edtPassword.setText("");
                break;
            case R.id.bt_getsms_code://获取验证码
                getSMSCode(phone);
                break;
            case R.id.srtting_text_setloginPwd_ok://确定
                String smsCode = editSmscode.getText().toString();
                String pwd = edtPassword.getText().toString();
                // Both fields must be filled and the SMS code exactly 4 characters: "1234" passes,
                // while "123" or "12345" shows the incomplete-input toast. Only then is the
                // password checked with RegexUtils.isPassword.
                if (!TextUtils.isEmpty(smsCode) && smsCode.length() == 4 && !TextUtils.isEmpty(pwd)) {
                    if (RegexUtils.isPassword(pwd)) {
                        httpSetPwd(smsCode, pwd);
                    } else {
                        ToastUtils.showToast("密码格式不对");
                    }
                } else {
                    ToastUtils.showToast("请输入完整");
                }

                break;
        }
    }


    /************************************
     * 60s倒计时
     *************************************/
    final MyCountDownTimer myCountDownTimer = new MyCountDownTimer(60000, 1000);

    /**
     * An inner class so its callbacks can reach btGetsmsCode. It keeps the button unclickable and
     * shows the seconds left for the whole countdown, then re-enables it with retry text.
     */
    private class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Checks the bound button field for null before touching it.
            if (btGetsmsCode != null) {
                btGetsmsCode.setClickable(false);
                // Whole seconds by integer division: 59,999 ms left shows "59s".
                btGetsmsCode.setText((millisUntilFinished / 1000) + "s");
                btGetsmsCode.setTextColor(Color.parseColor("#888888"));
            }
        }

        @Override
        public void onFinish() {
            if (btGetsmsCode != null) {
                btGetsmsCode.setText("重新获取");
                btGetsmsCode.setTextColor(Color.parseColor("#f35757"));
                btGetsmsCode.setClickable(true);
            }
        }
    }

    /**************************
     * 获取验证码
     **************************/
    private void getSMSCode(String phone) {
        // Sent with its own new OkHttpClient rather than the BaseActivity helpers, so the result
        // is handled in this callback and never reaches onSuccess.
        RequestBody formBody = new FormBody.Builder()
                .add("phone", phone)
                .build();
        OkHttpClient mOkHttpClient = new OkHttpClient();
        String url = Finals.HTTP_URL + "login/commonSendCode";
        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure only shows a toast; the button stays clickable and no
                // countdown starts.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast("网络请求失败,请检查网络链接");
                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String data = response.body().string();
                try {
                    // The body must be JSON with an integer "code" and a string "msg". A parse
                    // failure is only printed, so the user sees no message.
                    JSONObject jsonObject = new JSONObject(data);
                    final int code = jsonObject.getInt("code");
                    final String msg = jsonObject.getString("msg");
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            dissWaitingDialog();
                            // Only codes 1 and 0 are handled; any other code just dismisses the
                            // dialog.
                            switch (code) {
                                case 1://成功
                                    ToastUtils.showLongToast("验证码获取成功,请注意查收");
                                    // The countdown starts only once the server confirms the send,
                                    // which locks the button for 60 seconds.
                                    myCountDownTimer.start();
                                    break;
                                case 0://失败
                                    ToastUtils.showToast(msg);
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

    /***********************************
     * 修改密码成功后登录
     ************************************/
    @Override
    public void Login() {
        // The password is read straight from edtPassword, so this must run before the field is
        // cleared. The waiting dialog shown here is dismissed in both callbacks.
        showWaitingDialog(this);
        RequestBody body = new FormBody.Builder()
                .add("phone", phone)
                .add("password", edtPassword.getText().toString())
                .add("devicetype", "0")
                .build();
        OkHttpClient mOkHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(Finals.HTTP_URL + "login/check")
                .post(body)
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dissWaitingDialog();
                        ToastUtils.getSingleToast("网络请求失败,请检查网络后再试",
                                Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String data = response.body().string();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dissWaitingDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            // Here "code" is compared as the string "1"; the branch below compares
                            // it with 2 after Integer.parseInt.
                            if (jsonObject.getString("code").equals("1")) {
                                ToastUtils.showSingleToast("密码修改成功");
                                // The password is saved before edtPassword is cleared a few lines
                                // down; swapping those steps would store an empty string.
                                SPUtils.saveString("psd", edtPassword.getText().toString());
                                editSmscode.setText("");
                                editSmscode.setHint("请填写验证码");
                                btGetsmsCode.setText("获取验证码");
                                edtPassword.setText("");
                                edtPassword.setHint("设置6-12位（数字+字母）");
                                // Session values come from the top-level token, accid and yuntoken
                                // plus fields of teacherinfor. A missing key throws JSONException
                                // and skips the saves after it, but the ones already written stay.
                                JSONObject object = new JSONObject(data);
                                SPUtils.saveString("userToken", object.getString("token"));
                                SPUtils.saveString("yunAccount", object.getString("accid"));
                                SPUtils.saveString("yunToken", object.getString("yuntoken"));
                                SPUtils.saveString("userPic", object.getJSONObject("teacherinfor").getString("picurl"));
                                SPUtils.saveString("userBianMa", object.getJSONObject("teacherinfor").getString("tnumber"));
                                SPUtils.saveString("username", object.getJSONObject("teacherinfor").getString("name"));
                                SPUtils.saveString("id", object.getJSONObject("teacherinfor").getString("id"));
                                SPUtils.saveString("nickname", object.getJSONObject("teacherinfor").getString("nickname"));
                                SPUtils.saveString("phone", phone);

                            } else if (Integer.parseInt(jsonObject.getString("code")) == 2) {
                                // On code 2 the whole login request is sent again with the same
                                // phone and field password, and the server message is shown too.
                                Login();
                                ToastUtils.getSingleToast(jsonObject.getString("msg"),
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                ToastUtils.getSingleToast(jsonObject.getString("msg"),
                                        Toast.LENGTH_SHORT).show();

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });

            }
        });
    }

    /***********************************
     * 忘记密码修改密码
     ************************************/
    private void httpSetPwd(String smsCode, String pwd) {
        // The token is the one stored under "userToken" by an earlier login, and phone is the
        // value loaded in initView.
        RequestBody formBody = new FormBody.Builder()
                .add("token", SPUtils.getString("userToken"))
                .add("phone", phone)
                .add("code", smsCode)
                .add("pwd", pwd)
                .build();
        // Sent as request type 0 without the base class's waiting dialog; its success comes back
        // through onSuccess, which starts Login.
        postAsynHttpNoDialog(0, Finals.HTTP_URL + "my/setPwdByCode", formBody);
    }


    @Override
    protected void onDestroy() {
        // Stops any pending ticks before teardown so the timer no longer updates the button after
        // the activity is gone.
        myCountDownTimer.cancel();
        super.onDestroy();
    }

}
