/*
 * Sends an SMS code to a phone number and, when the server accepts, opens SMSCodeToLoginActivity
 * to enter it. The isToLogin extra chooses between the code-login and password-recovery flows. It
 * sets the title, selects which send-code endpoint is called, and is passed on to the next screen.
 * Network callbacks arrive on an OkHttp thread, and the toast or navigation is posted to the main
 * thread through handler.
 */
package com.telletia.adviser.iadviser.ui.author;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.base.BaseActivity;
import com.telletia.adviser.iadviser.utils.Finals;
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

public class PhoneGetCodeActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_register_back)
    TextView tvRegisterBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_clean_phone)
    ImageView imgCleanPhone;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.bt_getsms_code)
    Button btGetsmsCode;
    /**
     * The default here is true, but getIntents overwrites it with false when the extra is absent.
     */
    private boolean isToLogin = true;
    @Override
    protected int getLayoutID() {
        return R.layout.activity_phone_to_getcode;
    }

    @Override
    protected void getIntents() {
        isToLogin = getIntent().getBooleanExtra("isToLogin", false);
    }

    @Override
    protected void setListener() {
        tvRegisterBack.setOnClickListener(this);
        imgCleanPhone.setOnClickListener(this);
        btGetsmsCode.setOnClickListener(this);

        editPhone.addTextChangedListener(phoneWatcher);
        editPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Both this listener and phoneWatcher set the clear icon, and the later event
                // wins.
                imgCleanPhone.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    protected void initView() {
        tvTitle.setText(isToLogin ? "短信验证码登录" : "找回登录密码");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onSuccess(int requestType, String data) {

    }

    @Override
    protected void onFail(int requestTyep) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_register_back:
                finish();
                break;
            case R.id.img_clean_phone:
                editPhone.setText("");
                break;
            case R.id.bt_getsms_code:
                String phone = editPhone.getText().toString();
                // Only 11-character input is sent. Anything else is ignored without a message.
                if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
                    getSMSCode(phone);
                }

                break;
        }
    }

    private void getSMSCode(final String phone) {
        RequestBody formBody = new FormBody.Builder()
                .add("phone", phone)
                .build();

        OkHttpClient mOkHttpClient = new OkHttpClient();
        String url = "";
        // isToLogin picks the endpoint: "login/sendLoginCode" for code login,
        // "login/commonSendCode" otherwise.
        if (isToLogin) {
            url = Finals.HTTP_URL + "login/sendLoginCode";
        } else {
            url = Finals.HTTP_URL + "login/commonSendCode";
        }
        final Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
        Log.e("请求接口=", Finals.HTTP_URL + "login/sendLoginCode");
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
                // The reply is read and parsed on the OkHttp thread. A JSONException is only
                // printed, so the user sees no feedback.
                try {
                    String data = response.body().string();
                    JSONObject jsonObject = new JSONObject(data);
                    final int code = jsonObject.getInt("code");
                    final String msg = jsonObject.getString("msg");
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Code 0 shows the server's msg. Code 1 moves to code entry, carrying
                            // the phone and the flow flag. Any other code does nothing.
                            switch (code) {
                                case 0:
                                    ToastUtils.showToast(msg);
                                    break;
                                case 1:
                                    Intent intent = new Intent(PhoneGetCodeActivity.this, SMSCodeToLoginActivity.class);
                                    intent.putExtra("phone", phone);
                                    intent.putExtra("isToLogin",isToLogin);
                                    startActivity(intent);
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

    /**
     * The handler is a field initializer, so it exists from construction, before any click can
     * start a request that posts to it.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            imgCleanPhone.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
        }
    };
}
