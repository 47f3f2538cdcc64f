/*
 * Signs a user in with a phone number and password, then opens the main screen. On the login
 * click, onClick checks the fields and toLogin posts a form over OkHttp. The reply is parsed on
 * the main thread through handler; on success the account data is saved with SPUtils and entryYun
 * logs in to the NIMClient AuthService. Only after that login succeeds does setUserPic fetch the
 * avatar, keep it in the static userPic and close the screen. btnLogin is made unclickable while a
 * request is pending and made clickable again on every failure path.
 */
package com.telletia.adviser.iadviser.ui.author;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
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
import com.telletia.adviser.iadviser.ui.weight.roundedimageview.RoundedImageView;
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

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.img_clean_phone)
    ImageView imgCleanPhone;
    @BindView(R.id.edt_account)
    EditText edtAccount;
    @BindView(R.id.img_clean_pwd)
    ImageView imgCleanPwd;
    @BindView(R.id.edt_password)
    EditText edtPassword;
    @BindView(R.id.img_see_pwd)
    CheckBox imgSeePwd;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.tv_forget_pwd)
    TextView tvForgetPwd;
    @BindView(R.id.tv_sms_to_login)
    TextView tvSmsToLogin;
    @BindView(R.id.img_user_picture)
    RoundedImageView imgUserPicture;
    /**
     * Phone number used for the current attempt. onClick sets it before the request, and the
     * response handler saves it, so the value passed into the async reply comes from this field.
     */
    private String phone;
    TextView tv;
    /**
     * Avatar bitmap set by setUserPic just before finish(). It is static, so it lives on after
     * this activity is gone.
     */
    public static Bitmap userPic;


    @Override
    protected int getLayoutID() {
        return R.layout.activity_login;
    }

    @Override
    protected void getIntents() {

    }

    @Override
    protected void setListener() {
        // Every click goes to onClick, which picks the action by view id.
        btnLogin.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        imgCleanPhone.setOnClickListener(this);
        imgCleanPwd.setOnClickListener(this);
        tvForgetPwd.setOnClickListener(this);
        tvSmsToLogin.setOnClickListener(this);

        edtAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text watcher and the focus listener both set imgCleanPhone, so whichever
                // event fires last decides. Focusing an empty field shows the icon until the text
                // changes.
                if (s.length() > 0) {
                    imgCleanPhone.setVisibility(View.VISIBLE);
                } else {
                    imgCleanPhone.setVisibility(View.GONE);
                }
            }
        });
        edtAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    imgCleanPhone.setVisibility(View.VISIBLE);
                } else {
                    imgCleanPhone.setVisibility(View.GONE);
                }
            }
        });

        // The clear and show-password controls appear only while the password field has focus, or
        // (through the watcher below) holds text.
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
        edtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    imgCleanPwd.setVisibility(View.VISIBLE);
                    imgSeePwd.setVisibility(View.VISIBLE);
                } else {
                    imgCleanPwd.setVisibility(View.GONE);
                    imgSeePwd.setVisibility(View.GONE);
                }
            }
        });

        imgSeePwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // The checked state shows the password as plain visible text. The unchecked
                    // state restores text class with the password variation, which hides the
                    // characters.
                    edtPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    edtPassword.setInputType(InputType.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // Changing the input type can move the cursor, so it is put back at the end of the
                // current text.
                edtPassword.setSelection(edtPassword.getText().toString().length());
            }
        });

    }

    @Override
    protected void initView() {
        // Both hints are wrapped in an AbsoluteSizeSpan of 17 dip. The hint text then has its own
        // size, independent of the EditText's text size.
        SpannableString ss = new SpannableString("请输入手机号码");
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(17, true);
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        edtAccount.setHint(new SpannedString(ss));

        SpannableString ss2 = new SpannableString("请输入登录密码");
        AbsoluteSizeSpan ass2 = new AbsoluteSizeSpan(17, true);
        ss2.setSpan(ass2, 0, ss2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        edtPassword.setHint(new SpannedString(ss2));

        // The last saved phone and password fill the form. The account field shows the phone only
        // as returned by AppUtils.phoneToEncrypt, and onClick copes with that form when it
        // submits.
        phone = SPUtils.getString("phone");
        String psd = SPUtils.getString("psd");
        edtAccount.setText(AppUtils.phoneToEncrypt(phone));
        edtPassword.setText(psd);
        loadUserPic();
    }

    /**
     * A saved picture name is appended to Finals.IMAGE_URL, and R.drawable.icon is shown if that
     * load fails. With no saved name, the icon is loaded directly.
     */
    private void loadUserPic() {
        String pic = SPUtils.getString("userPic");
        if (!TextUtils.isEmpty(pic)) {
            Glide.with(this)
                    .setDefaultRequestOptions(new RequestOptions().error(R.drawable.icon).centerCrop())
                    .asBitmap()
                    .load(Finals.IMAGE_URL + pic)
                    .into(imgUserPicture);
        } else {
            Glide.with(this)
                    .setDefaultRequestOptions(new RequestOptions().centerCrop())
                    .asBitmap()
                    .load(R.drawable.icon)
                    .into(imgUserPicture);
        }

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onSuccess(int requestType, String data) {

    }

    /**
     * Second login step, run after the HTTP login succeeds, using the accid and yuntoken from the
     * reply. Every callback path makes btnLogin clickable again.
     */
    public void entryYun(final String yunAccount, String yunToken) {
        AbortableFuture<LoginInfo> loginRequest = NIMClient.getService(AuthService.class).login(new LoginInfo(yunAccount, yunToken));
        loginRequest.setCallback(new RequestCallback() {
            @Override
            public void onSuccess(Object param) {
                //登录云账号成功 跳转到主页

                btnLogin.setClickable(true);
                Log.e("sdk登录成功", "11");
                // 注册反馈、通知自定义消息
                NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomMessageParserBean());

                // Records the NIM account in AppCache before MainActivity starts.
                AppCache.setAccount(yunAccount);
                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                // finish() is called only from this load's onResourceReady. The activity therefore
                // stays open until the avatar bitmap arrives.
                setUserPic();//得到图片显示出来
            }

            @Override
            public void onFailed(int code) {
                btnLogin.setClickable(true);
                // As the log text shows, codes 302 and 404 are treated as a wrong account or
                // password. Other codes are logged with their value, and neither case shows
                // anything to the user.
                if (code == 302 || code == 404)
                    Log.e("云账号或密码错误!", "~~~~~");
                else {
                    Log.e("云登录失败:", code + "~~~~~");
                }
            }

            @Override
            public void onException(Throwable exception) {
                btnLogin.setClickable(true);
                Log.e("登录界面登录网易SDK异常", String.valueOf(exception.getMessage()));
            }
        });
    }


    @Override
    protected void onFail(int requestTyep) {

    }

    /**
     * 获取用户头像
     */
    private void setUserPic() {
        // Loads the avatar named by the "userPic" value that the response handler saved just
        // before entryYun.
        Glide.with(this)
                .asBitmap()
                .load(Finals.IMAGE_URL + SPUtils.getString("userPic"))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        userPic = resource;
                        finish();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_clean_pwd:
                edtPassword.setText("");
                break;
            case R.id.tv_register:
                startActivityForResult(new Intent(this, RegisterActivity.class), 10010);
                break;
            case R.id.img_clean_phone:
                edtAccount.setText("");
                break;
            case R.id.btn_login:
                // The saved phone is read first. If the account field still contains '*', it is
                // taken to be the prefilled text from initView, and the saved number is sent
                // instead. For example, a prefilled field submitted unchanged logs in with the
                // stored phone.
                phone = SPUtils.getString("phone");
                String intPutphone = edtAccount.getText().toString();
                String psd = edtPassword.getText().toString();

                if (intPutphone.contains("*"))
                    intPutphone = phone;

                phone = intPutphone;

                // Both fields must be non-empty. Otherwise the button stays usable and a toast
                // appears without any request being made.
                if (!TextUtils.isEmpty(intPutphone) && !TextUtils.isEmpty(psd)) {
                    // Blocks repeat taps until a response or failure makes the button clickable
                    // again.
                    btnLogin.setClickable(false);
                    RequestBody body = new FormBody.Builder()
                            .add("phone", intPutphone)
                            .add("password", psd)
                            .add("devicetype", "0")
                            .build();
                    toLogin(Finals.HTTP_URL + "login/check", body);
                } else {
                    btnLogin.setClickable(true);
                    ToastUtils.showLongToast("账号密码不能为空");
                }
                break;
            case R.id.tv_sms_to_login:
                startActivityForResult(new Intent(this, PhoneGetCodeActivity.class).putExtra("isToLogin", true), 10010);
                break;
            case R.id.tv_forget_pwd:
                startActivityForResult(new Intent(this, PhoneGetCodeActivity.class).putExtra("isToLogin", false), 10010);
                break;
        }
    }

    /**
     * OkHttp runs enqueue callbacks on a background thread. This main-looper handler carries UI
     * work, such as toasts, button state and startActivity, back to the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Builds a new OkHttpClient for each call and posts the form asynchronously. Network failures
     * only toast and re-enable the button.
     */
    private void toLogin(String url, RequestBody body) {

        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        Call call = new OkHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast("网络请求失败,请检查网络链接");
                        btnLogin.setClickable(true);
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here on the OkHttp thread, because it is blocking I/O, and only
                // the resulting string is handed to the main thread.
                final String data = response.body().string();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject object = new JSONObject(data);
                            // The reply's "code" is read as a string and parsed. Any value other
                            // than 1 is a rejection: its "msg" is shown and nothing is saved.
                            if (Integer.parseInt(object.getString("code")) != 1) {
                                btnLogin.setClickable(true);
                                ToastUtils.showToast(object.getString("msg"));
                                return;
                            }

                            // Session tokens, the NIM credentials and the "teacherinfor" profile
                            // fields are all saved before entryYun. A missing key throws
                            // JSONException, which stops the remaining saves and re-enables the
                            // button.
                            SPUtils.saveString("userToken", object.getString("token"));
                            SPUtils.saveString("yunAccount", object.getString("accid"));
                            SPUtils.saveString("yunToken", object.getString("yuntoken"));
                            SPUtils.saveString("phone", phone);
                            SPUtils.saveString("psd", edtPassword.getText().toString());
                            SPUtils.saveString("userPic", object.getJSONObject("teacherinfor").getString("picurl"));
                            SPUtils.saveString("userBianMa", object.getJSONObject("teacherinfor").getString("tnumber"));
                            SPUtils.saveString("username", object.getJSONObject("teacherinfor").getString("name"));
                            SPUtils.saveString("id", object.getJSONObject("teacherinfor").getString("id"));
                            SPUtils.saveString("nickname", object.getJSONObject("teacherinfor").getString("nickname"));

                            entryYun(object.getString("accid"), object.getString("yuntoken"));

                        } catch (JSONException e) {
                            btnLogin.setClickable(true);
                            e.printStackTrace();
                        }
                    }
                });

            }
        });
    }

}
