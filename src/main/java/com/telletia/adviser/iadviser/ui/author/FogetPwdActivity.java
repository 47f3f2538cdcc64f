/*
 * Lets a user who has passed SMS verification either set a new password for the phone number
 * passed in, or log straight in with the SMS code. The set-new-password button checks the text
 * with RegexUtils.isPassword and posts it as request type 3, and the login link posts phone and
 * code as type 2. onSuccess switches on that type. Type 3 saves the credentials and restarts at
 * LoginActivity. Type 2 stores the returned tokens and profile, logs into the NIM SDK, opens
 * MainActivity and fetches the avatar before finishing. The clear and show/hide controls beside
 * the password field appear only while it has text or focus.
 */
package com.telletia.adviser.iadviser.ui.author;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.telletia.adviser.iadviser.utils.ActivityManager;
import com.telletia.adviser.iadviser.utils.AppCache;
import com.telletia.adviser.iadviser.utils.AppUtils;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.RegexUtils;
import com.telletia.adviser.iadviser.utils.SPUtils;
import com.telletia.adviser.iadviser.utils.ToastUtils;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class FogetPwdActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.tv_user_phone)
    TextView tvUserPhone;
    @BindView(R.id.edt_password)
    EditText edtPassword;
    @BindView(R.id.img_clean_pwd)
    ImageView imgCleanPwd;
    @BindView(R.id.img_see_pwd)
    CheckBox imgSeePwd;
    @BindView(R.id.bt_set_new_pwd)
    Button btSetNewPwd;
    /**
     * SMS code from the intent; it is sent only by the login-by-code request.
     */
    private String SMSCode;
    @BindView(R.id.tv_to_login)
    TextView tvToLogin;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected void getIntents() {
        phone = getIntent().getStringExtra("phone");
        SMSCode = getIntent().getStringExtra("SMSCode");
    }

    @Override
    protected void setListener() {
        tvToLogin.setOnClickListener(this);
        imgCleanPwd.setOnClickListener(this);
        btSetNewPwd.setOnClickListener(this);
        imgSeePwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Visible mode uses the visible-password variation alone, and hidden mode adds
                // TYPE_CLASS_TEXT to the password variation (the flags do not overlap, so + acts
                // as a bitwise or); the cursor is then placed after the last character.
                if (isChecked) {
                    edtPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    edtPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD + InputType.TYPE_CLASS_TEXT);
                }
                edtPassword.setSelection(edtPassword.getText().toString().length());
            }
        });

        edtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text watcher and the focus listener below both set the same two icons, so
                // whichever fires last wins; clearing the text hides them even while the field
                // keeps focus.
                if (s.length() > 0) {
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
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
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
        tvHeaderTitle.setText("设置新密码");
        tvUserPhone.setText(AppUtils.phoneToEncrypt(phone));
    }

    @Override
    protected void initData() {

    }

    private String phone;

    @Override
    protected void onSuccess(int requestType, String data) {
        // requestType matches the first argument passed to postAsynHttp: 2 from the login link in
        // onClick, 3 from changePwd.
        switch (requestType) {
            case 2:
                // A missing key throws JSONException, which is only printed; values saved before
                // that key stay stored and entryYun is not reached.
                try {
                    JSONObject object = new JSONObject(data);
                    SPUtils.saveString("userToken", object.getString("token"));
                    SPUtils.saveString("yunAccount", object.getString("accid"));
                    SPUtils.saveString("yunToken", object.getString("yuntoken"));
                    SPUtils.saveString("phone", phone);
                    // Login by code stores an empty saved password, whereas case 3 stores the
                    // newly typed one.
                    SPUtils.saveString("psd", "");

                    SPUtils.saveString("userPic", object.getJSONObject("teacherinfor").getString("picurl"));
                    SPUtils.saveString("userBianMa", object.getJSONObject("teacherinfor").getString("tnumber"));
                    SPUtils.saveString("username", object.getJSONObject("teacherinfor").getString("name"));
                    SPUtils.saveString("id", object.getJSONObject("teacherinfor").getString("id"));
                    SPUtils.saveString("nickname", object.getJSONObject("teacherinfor").getString("nickname"));

                    entryYun(object.getString("accid"), object.getString("yuntoken"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            case 3:
                // After a reset, the phone and new password are saved and every activity is
                // finished before LoginActivity starts with no transition animation.
                SPUtils.saveString("phone", phone);
                SPUtils.saveString("psd", edtPassword.getText().toString());
                ActivityManager.getInstance().finshAllActivities();
                Intent intent1 = new Intent(FogetPwdActivity.this, LoginActivity.class);
                startActivity(intent1);
                overridePendingTransition(0, 0);
                finish();
                break;
        }
    }

    /**
     * 进入云信
     *
     * @param yunAccount 云信账户
     * @param yunToken   云信密码
     */
    public void entryYun(final String yunAccount, String yunToken) {

        // The NIM login is asynchronous, so this activity's onSuccess has already returned when
        // the callbacks below decide what happens next.
        AbortableFuture<LoginInfo> loginRequest = NIMClient.getService(AuthService.class).login(new LoginInfo(yunAccount, yunToken));
        loginRequest.setCallback(new RequestCallback() {
            @Override
            public void onSuccess(Object param) {
                Log.e("sdk登录成功", "11");
                NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomMessageParserBean());
                // 更新loginInfo信息
                AppCache.setAccount(yunAccount);
                startActivity(new Intent(FogetPwdActivity.this, MainActivity.class));

                setUserPic();

            }

            @Override
            public void onFailed(int code) {
                // Codes 302 and 404 are logged as a wrong account or password, and every other
                // code is logged with its value; nothing else happens on failure.
                if (code == 302 || code == 404) {
                    Log.e("云账号或密码错误!", "~~~~~");
                } else {
                    Log.e("云登录失败:", code + "~~~~~");

                }

            }

            @Override
            public void onException(Throwable exception) {
                Log.e("登录界面登录网易SDK异常", String.valueOf(exception.getMessage()));
            }
        });
    }

    /**
     * 设置用户头像到登录页
     */
    private void setUserPic() {
        // Glide loads Finals.IMAGE_URL joined with the stored "userPic" as a Bitmap and hands it
        // to LoginActivity through its static userPic field before finishing; if the load fails,
        // onResourceReady never runs and this activity stays open.
        Glide.with(this).asBitmap().load(Finals.IMAGE_URL + SPUtils.getString("userPic")).into(new SimpleTarget<Bitmap>() {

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

    public void changePwd() {
        // Only text accepted by RegexUtils.isPassword is sent; otherwise a long toast is shown and
        // no request is made.
        if (!RegexUtils.isPassword(edtPassword.getText().toString())) {
            ToastUtils.showLongToast("密码格式输入有误~");
        } else {
            RequestBody requestBody = new FormBody.Builder()
                    .add("phone", phone)
                    .add("newpwd", edtPassword.getText().toString())
                    .build();
            // The result arrives in onSuccess as requestType 3; this request carries the phone and
            // new password but not the SMS code.
            postAsynHttp(3, Finals.HTTP_URL + "login/resetPwd", requestBody);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_clean_pwd:
                // Clearing the text triggers afterTextChanged, which hides the clear and show
                // icons.
                edtPassword.setText("");
                break;
            case R.id.bt_set_new_pwd:
                changePwd();
                break;
            case R.id.tv_to_login:
                // Login-by-code link: posts the phone and SMS code as request type 2, handled in
                // onSuccess.
                RequestBody requestBody = new FormBody.Builder()
                        .add("phone", phone)
                        .add("code", SMSCode)
                        .build();
                postAsynHttp(2, Finals.HTTP_URL + "login/loginByCode", requestBody);
                break;
        }
    }
}
