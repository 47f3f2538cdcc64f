/*
 * Runs a four-box SMS code screen that checks the typed code either as a code login or as a plain
 * code check, chosen by the isToLogin intent extra. Typing one character moves focus forward, and
 * backspace on an empty box moves it back. A 60-second countdown gates the resend label. A login
 * reply (request type 2) stores the token and profile fields in SPUtils and starts the NIM SDK
 * login; on its success the main screen opens and the avatar loads before this activity finishes.
 * A check reply (request type 3) forwards the code and phone to FogetPwdActivity.
 */
package com.telletia.adviser.iadviser.ui.author;

import android.content.Intent;
import android.graphics.Bitmap;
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
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.telletia.adviser.iadviser.MainActivity;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.base.BaseActivity;
import com.telletia.adviser.iadviser.bean.CustomMessageParserBean;
import com.telletia.adviser.iadviser.utils.AppCache;
import com.telletia.adviser.iadviser.utils.AppUtils;
import com.telletia.adviser.iadviser.utils.Finals;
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

public class SMSCodeToLoginActivity extends BaseActivity implements View.OnClickListener {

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
    /**
     * Main-thread handler; OkHttp enqueue callbacks in getSMSCode run on a background thread, so
     * toasts and timer restarts are posted through this before touching the UI.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    private String phone;
    /**
     * Selects the endpoints: true means code login (loginByCode, sendLoginCode), false means code
     * check (commonCheckCode, commonSendCode). The true initializer is always overwritten in
     * getIntents.
     */
    private boolean isToLogin = true;
    /**
     * Holds the last four-box concatenation built in edit4Watcher; request type 3 forwards this
     * value as the SMSCode extra.
     */
    private String SMSCode;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_code_to_login;
    }

    @Override
    protected void getIntents() {
        phone = getIntent().getStringExtra("phone");
        // A missing extra yields false, so a caller that omits it gets the code-check flow, not
        // login.
        isToLogin = getIntent().getBooleanExtra("isToLogin", false);
    }

    @Override
    protected void setListener() {
        tvRegisterBack.setOnClickListener(this);
        tvCountDown.setOnClickListener(this);
        // Each box gets its own focus-advancing watcher plus the one shared key listener for
        // backspace; only edit4's watcher assembles and sends the code.
        edit1.addTextChangedListener(edit1Watcher);
        edit1.setOnKeyListener(editOnkeyListener);
        edit2.addTextChangedListener(edit2Watcher);
        edit2.setOnKeyListener(editOnkeyListener);
        edit3.addTextChangedListener(edit3Watcher);
        edit3.setOnKeyListener(editOnkeyListener);
        edit4.addTextChangedListener(edit4Watcher);
        edit4.setOnKeyListener(editOnkeyListener);
    }

    @Override
    protected void initView() {
        tvUserPhone.setText(AppUtils.phoneToEncrypt(phone));
        // Starting the countdown on entry keeps the resend label unclickable for the first 60
        // seconds.
        myCountDownTimer.start();

    }

    @Override
    protected void initData() {

    }


    /**
     * The cases match the request types passed to postAsynHttp in edit4Watcher: 2 for code login,
     * 3 for code check.
     */
    @Override
    protected void onSuccess(int requestType, String data) {
        switch (requestType) {
            case 2:
                // A missing key throws JSONException, which is only logged. Keys saved before the
                // failing one stay saved, and entryYun is not reached. psd is stored empty because
                // this login uses no password.
                try {
                    JSONObject object = new JSONObject(data);
                    SPUtils.saveString("userToken", object.getString("token"));
                    SPUtils.saveString("yunAccount", object.getString("accid"));
                    SPUtils.saveString("yunToken", object.getString("yuntoken"));
                    SPUtils.saveString("phone", phone);
                    SPUtils.saveString("psd", "");
                    SPUtils.saveString("userPic", object.getJSONObject("teacherinfor").getString("picurl"));
                    SPUtils.saveString("userBianMa", object.getJSONObject("teacherinfor").getString("tnumber"));
                    SPUtils.saveString("username", object.getJSONObject("teacherinfor").getString("name"));
                    SPUtils.saveString("id", object.getJSONObject("teacherinfor").getString("id"));
                    SPUtils.saveString("nickname", object.getJSONObject("teacherinfor").getString("nickname"));
                    // accid and yuntoken serve as the NIM account and password; they are the same
                    // values just saved as yunAccount and yunToken.
                    entryYun(object.getString("accid"), object.getString("yuntoken"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                Intent intent = new Intent(this, FogetPwdActivity.class);
                intent.putExtra("SMSCode", SMSCode);
                intent.putExtra("phone", phone);
                startActivity(intent);

                break;
        }
    }

    /**
     * Logs into the NIM SDK asynchronously. On success it registers the custom attachment parser,
     * records the account in AppCache, opens MainActivity and then loads the avatar, whose ready
     * callback finishes this activity. Failures and exceptions are only logged, leaving the user
     * on this screen.
     */
    public void entryYun(final String Account, String password) {
        AbortableFuture<LoginInfo> loginRequest = NIMClient.getService(AuthService.class).login(new LoginInfo(Account, password));
        loginRequest.setCallback(new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                Log.e("sdk登录成功", "11");
                NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomMessageParserBean());
                AppCache.setAccount(Account);
                startActivity(new Intent(SMSCodeToLoginActivity.this, MainActivity.class));
                setUserPic();

            }

            @Override
            public void onFailed(int i) {
                // Codes 302 and 404 get their own log line; any other code is logged with its
                // value.
                if (i == 302 || i == 404) {
                    Log.e("云账号或密码错误!", "~~~~~");
                } else {
                    Log.e("云登录失败:", i + "~~~~~");
                }

            }

            @Override
            public void onException(Throwable throwable) {
                Log.e("登录界面登录网易SDK异常", String.valueOf(throwable.getMessage()));
            }
        });
    }

    /**
     * Loads the saved userPic path, prefixed with Finals.IMAGE_URL, as a Bitmap into the static
     * LoginActivity.userPic. finish is called only in onResourceReady, so a load that never
     * delivers a bitmap leaves this activity open behind MainActivity.
     */
    private void setUserPic() {
        Glide.with(this)
                .asBitmap()
                .load(Finals.IMAGE_URL + SPUtils.getString("userPic")).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                LoginActivity.userPic = resource;
                finish();
            }
        });
    }

    @Override
    protected void onFail(int requestTyep) {

    }


    /**
     * Once this box holds exactly one character, focus moves to the next box; edit2Watcher and
     * edit3Watcher repeat the pattern for boxes two and three.
     */
    TextWatcher edit1Watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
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
    TextWatcher edit4Watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        // Rebuilds the code from all four boxes on every change to the last box, and posts only
        // when the joined text is exactly four characters. Length counts characters, not filled
        // boxes. For example, "1","2","3","4" gives "1234", length 4, and one post. Deleting the
        // last digit reruns this with "123" and sends nothing.
        @Override
        public void afterTextChanged(Editable s) {
            String code1 = edit1.getText().toString();
            String code2 = edit2.getText().toString();
            String code3 = edit3.getText().toString();
            String code4 = edit4.getText().toString();
            SMSCode = code1 + code2 + code3 + code4;
            if (!TextUtils.isEmpty(SMSCode) && SMSCode.length() == 4 && isToLogin) {
                RequestBody body = new FormBody.Builder()
                        .add("phone", phone)
                        .add("code", SMSCode).build();
                postAsynHttp(2, Finals.HTTP_URL + "login/loginByCode", body);
            } else if (!TextUtils.isEmpty(SMSCode) && SMSCode.length() == 4 && !isToLogin) {
                RequestBody body = new FormBody.Builder()
                        .add("phone", phone)
                        .add("code", SMSCode).build();
                postAsynHttp(3, Finals.HTTP_URL + "login/commonCheckCode", body);
            }
        }
    };

    View.OnKeyListener editOnkeyListener = new View.OnKeyListener() {
        // Both paths return false, so the EditText still applies the key itself and a box that has
        // text deletes its own character normally. edit1 has no earlier box, so backspace there
        // gets only that default handling.
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Backspace on an empty box moves focus back and clears the previous box
            if ((keyCode == KeyEvent.KEYCODE_DEL) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                switch (v.getId()) {
                    case R.id.edit_1:
                        if (edit1.getText().toString().length() > 0) {

                        }
                        break;
                    case R.id.edit_2:
                        if (edit2.getText().toString().length() <= 0) {
                            edit1.requestFocus();
                            edit1.setText("");
                        }
                        break;
                    case R.id.edit_3:
                        if (edit3.getText().toString().length() <= 0) {
                            edit2.requestFocus();
                            edit2.setText("");
                        }
                        break;
                    case R.id.edit_4:
                        if (edit4.getText().toString().length() <= 0) {
                            edit3.requestFocus();
                            edit3.setText("");
                        }
                        break;
                }

                return false;
            }
            return false;
        }
    };
    /**
     * 60000 ms in 1000 ms steps; onTick shows whole seconds by integer division, e.g. 45500 ms
     * remaining displays 45.
     */
    final MyCountDownTimer myCountDownTimer = new MyCountDownTimer(60000, 1000);

    /**
     * While ticking, the resend label is grey and unclickable; onFinish sets the red retry text
     * that onClick compares against before resending. The null checks cover ticks that arrive
     * after unbind has cleared tvCountDown.
     */
    private class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            if (tvCountDown != null) {
                tvCountDown.setClickable(false);
                tvCountDown.setText(l / 1000 + "秒之后可重新获取");
                tvCountDown.setTextColor(Color.parseColor("#888888"));
            }

        }

        @Override
        public void onFinish() {
            if (tvCountDown != null) {
                tvCountDown.setText("重新获取");
                tvCountDown.setTextColor(Color.parseColor("#f35757"));
                tvCountDown.setClickable(true);
            }
        }
    }

    /**
     * Requests a fresh code from sendLoginCode or commonSendCode, chosen by isToLogin, using a new
     * OkHttpClient for each call. On the main thread, a reply code of 0 toasts msg and 1 restarts
     * the countdown; other codes do nothing. A network failure shows a toast, and unparsable JSON
     * is only logged.
     */
    private void getSMSCode(String phone) {
        RequestBody formBody = new FormBody.Builder()
                .add("phone", phone).build();
        OkHttpClient mOkHttpClient = new OkHttpClient();
        String url;
        if (isToLogin) {
            url = Finals.HTTP_URL + "login/sendLoginCode";
        } else {
            url = Finals.HTTP_URL + "login/commonSendCode";
        }
        final Request request = new Request.Builder()
                .url(url).post(formBody).build();

        Log.e("请求接口=", url);
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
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
                    // IOException from reading the body is not caught here; it leaves onResponse
                    // as declared.
                    String data = response.body().string();
                    JSONObject jsonObject = new JSONObject(data);
                    final int code = jsonObject.getInt("code");
                    final String msg = jsonObject.getString("msg");
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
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
                // A resend happens only while the label shows the retry text set by onFinish, i.e.
                // after the countdown ended. Calling onFinish here just reapplies that state; the
                // timer restarts only when the server replies with code 1.
                if ("重新获取".equals(tvCountDown.getText().toString())) {
                    myCountDownTimer.onFinish();
                    getSMSCode(phone);
                }

                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks after the activity is gone; otherwise onTick and onFinish would
        // keep firing against cleared views.
        myCountDownTimer.cancel();
        super.onDestroy();
    }
}
