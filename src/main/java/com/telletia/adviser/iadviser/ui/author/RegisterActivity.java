/*
 * Runs the sign-up screen: the user types a phone number, a six-character invitation code, a
 * password and a four-box image captcha, and the screen posts the captcha to login/verifyCode
 * before opening the SMS code screen. Each field's text watcher updates its clear button and then
 * calls toInputCodeRegister, which goes on to YZM only once every field is complete, so whichever
 * field is finished last starts the request. The shared time string keys the captcha: it is
 * appended to the phone number both in the image URL and in the verify request, and is passed on
 * to the next screen. Network replies go through handler so that the UI work runs on the main
 * thread.
 */
package com.telletia.adviser.iadviser.ui.author;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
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

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.edt_phone)
    EditText edtPhone;
    @BindView(R.id.edt_invitation_code)
    EditText edtInvitationCode;
    @BindView(R.id.edt_password)
    EditText edtPassword;
    @BindView(R.id.check_xieyi)
    CheckBox checkXieyi;
    @BindView(R.id.tv_register_back)
    TextView tvRegisterBack;
    @BindView(R.id.img_register_clean_phone)
    ImageView imgRegisterCleanPhone;
    @BindView(R.id.img_register_clean_invitation_code)
    ImageView imgRegisterCleanInvitationCode;
    @BindView(R.id.img_register_clean_pwd)
    ImageView imgRegisterCleanPwd;
    @BindView(R.id.img_register_see_pwd)
    CheckBox imgRegisterSeePwd;
    @BindView(R.id.tv_imgcode_hint)
    TextView tvImgcodeHint;
    @BindView(R.id.edit_1)
    EditText edit1;
    @BindView(R.id.edit_2)
    EditText edit2;
    @BindView(R.id.edit_3)
    EditText edit3;
    @BindView(R.id.edit_4)
    EditText edit4;
    @BindView(R.id.img_code)
    ImageView imgCode;
    @BindView(R.id.img_refresh_code)
    ImageView imgRefreshCode;
    boolean isGetYZM = false;
    /**
     * Millisecond timestamp, kept as a string, that pairs with the phone number to name one
     * captcha image; every captcha load assigns a fresh value first, so after the first load the
     * key YZM sends is the one of the most recently loaded image.
     */
    private String time;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_register;
    }

    @Override
    protected void getIntents() {

    }

    @Override
    protected void setListener() {
        tvRegisterBack.setOnClickListener(this);
        imgRegisterCleanPhone.setOnClickListener(this);
        imgRegisterCleanInvitationCode.setOnClickListener(this);
        imgRegisterCleanPwd.setOnClickListener(this);
        imgRefreshCode.setOnClickListener(this);
        // The four captcha boxes share one focus listener and one key listener, which tell the
        // boxes apart by view id.
        edit1.addTextChangedListener(edit1Watcher);
        edit1.setOnFocusChangeListener(focusChangeListener);
        edit1.setOnKeyListener(editOnkeyListener);

        edit2.addTextChangedListener(edit2Watcher);
        edit2.setOnFocusChangeListener(focusChangeListener);
        edit2.setOnKeyListener(editOnkeyListener);

        edit3.addTextChangedListener(edit3Watcher);
        edit3.setOnFocusChangeListener(focusChangeListener);
        edit3.setOnKeyListener(editOnkeyListener);

        edit4.addTextChangedListener(edit4Watcher);
        edit4.setOnFocusChangeListener(focusChangeListener);
        edit4.setOnKeyListener(editOnkeyListener);

        // Toggles password visibility by swapping the input type; the selection call then puts the
        // cursor back at the end of the text.
        imgRegisterSeePwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    edtPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    edtPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                }
                edtPassword.setSelection(edtPassword.getText().toString().length());
            }
        });
        // Phone, invitation code and password share focusChangeListener, which shows a field's
        // clear button only while that field has focus.
        edtPhone.addTextChangedListener(phoneWatcher);
        edtPhone.setOnFocusChangeListener(focusChangeListener);
        edtInvitationCode.addTextChangedListener(invitationCodeWatcher);
        edtInvitationCode.setOnFocusChangeListener(focusChangeListener);
        edtPassword.addTextChangedListener(pwdWtcher);
        edtPassword.setOnFocusChangeListener(focusChangeListener);
    }

    @Override
    protected void initView() {
        // Gives time a value before any captcha image has been requested.
        time = System.currentTimeMillis() + "";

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
        // Each clear button empties its field; the resulting text change runs that field's
        // watcher, which hides the button again because the length is now 0.
        switch (v.getId()) {
            case R.id.tv_register_back://返回
                finish();
                break;
            case R.id.img_register_clean_phone://清除手机号
                edtPhone.setText("");
                break;
            case R.id.img_register_clean_invitation_code://清除邀请码
                edtInvitationCode.setText("");
                break;
            case R.id.img_register_clean_pwd://清除密码
                edtPassword.setText("");
                break;
            case R.id.img_refresh_code:
                // A new timestamp changes the URL, so Glide loads a new image instead of reusing a
                // cached one, and the request carries a new phone-time key; the image is scaled to
                // 252 by 120 pixels.
                time = System.currentTimeMillis() + "";
                imgCode.setBackgroundColor(Color.parseColor("#00000000"));
                Glide.with(this).setDefaultRequestOptions(new RequestOptions().override(252, 120)).load(Finals.VERIFYCODE + edtPhone.getText().toString().trim() + "-" + time).into(imgCode);
                break;
        }
    }

    /**
     * Shows the clear button while text is present and tries the gate only when the code is
     * exactly six characters; at any other length nothing is sent.
     */
    TextWatcher invitationCodeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            imgRegisterCleanInvitationCode.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            String invitationCode = edtInvitationCode.getText().toString();
            if (!TextUtils.isEmpty(invitationCode) && invitationCode.length() == 6) {
                toInputCodeRegister();
            }
        }
    };
    /**
     * Any non-empty password calls the gate, so each typed character, while the other fields are
     * complete, sends a new verify request.
     */
    TextWatcher pwdWtcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            imgRegisterCleanPwd.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            imgRegisterSeePwd.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            String pwd = edtPassword.getText().toString();
            if (!TextUtils.isEmpty(pwd)) {
                toInputCodeRegister();
            }
        }
    };
    /**
     * When the number reaches 11 characters, loads a captcha image keyed to that number and a new
     * timestamp, then tries the gate in case the other fields are already filled.
     */
    TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            imgRegisterCleanPhone.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            if (s.length() == 11) {
                time = System.currentTimeMillis() + "";
                imgRefreshCode.setBackgroundColor(Color.parseColor("#00000000"));
                Glide.with(RegisterActivity.this).setDefaultRequestOptions(new RequestOptions().override(252, 120)).load(Finals.VERIFYCODE + edtPhone.getText().toString().trim() + "-" + time).into(imgCode);
                toInputCodeRegister();
            }
        }
    };
    /**
     * Moves focus to the next box as soon as this box holds one character; the watchers for boxes
     * 2 and 3 do the same, and box 4 tries to submit instead.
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

        // Joins the four boxes; for example "a", "b", "c", "d" give "abcd" of length 4, which
        // calls the gate, while three one-character boxes and an empty one give length 3 and do
        // nothing. The local imgCode string hides the ImageView field of the same name here.
        @Override
        public void afterTextChanged(Editable s) {
            String code1 = edit1.getText().toString();
            String code2 = edit2.getText().toString();
            String code3 = edit3.getText().toString();
            String code4 = edit4.getText().toString();
            String imgCode = code1 + code2 + code3 + code4;
            if (!TextUtils.isEmpty(imgCode) && imgCode.length() == 4) {
                toInputCodeRegister();
            }
        }
    };
    /**
     * Handles backspace across boxes: on key down in an empty box 2, 3 or 4, focus moves to the
     * previous box and that box is cleared, so one press erases the previous character. Returning
     * false lets the EditText handle the key as well, which deletes normally in a non-empty box.
     */
    View.OnKeyListener editOnkeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (v.getId()) {
                    case R.id.edit_1:
                        if ((edit1.getText().toString()).length() > 0) {
                        }
                        break;
                    case R.id.edit_2:
                        if ((edit2.getText().toString()).length() > 0) {
                        } else {
                            edit1.requestFocus();
                            edit1.setText("");
                        }
                        break;
                    case R.id.edit_3:
                        if ((edit3.getText().toString()).length() > 0) {
                        } else {
                            edit2.requestFocus();
                            edit2.setText("");
                        }
                        break;
                    case R.id.edit_4:
                        if ((edit4.getText().toString()).length() > 0) {
                        } else {
                            edit3.requestFocus();
                            edit3.setText("");
                        }
                        break;
                }
            }
            return false;
        }
    };
    /**
     * Shows each text field's clear button only while it has focus, and hides the captcha hint
     * when any of the four boxes gains focus; losing focus leaves the hint as it is.
     */
    View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            switch (v.getId()) {
                case R.id.edt_phone:
                    imgRegisterCleanPhone.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
                    break;
                case R.id.edt_invitation_code:
                    imgRegisterCleanInvitationCode.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
                    break;
                case R.id.edt_password:
                    imgRegisterCleanPwd.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
                    break;
                case R.id.edit_1:
                    if (hasFocus) {
                        tvImgcodeHint.setVisibility(View.GONE);
                    }

                    break;
                case R.id.edit_2:

                    if (hasFocus) {
                        tvImgcodeHint.setVisibility(View.GONE);
                    }

                    break;
                case R.id.edit_3:
                    if (hasFocus) {
                        tvImgcodeHint.setVisibility(View.GONE);
                    }

                    break;
                case R.id.edit_4:

                    if (hasFocus) {
                        tvImgcodeHint.setVisibility(View.GONE);
                    }

                    break;
            }
        }
    };

    /**
     * Captcha text last sent by YZM, forwarded to the next screen in case 1.
     */
    private String imageCode = "";
    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * even though OkHttp callbacks arrive on a background thread. msg.what is the server's code
     * field, or -1 for a network failure; any other code is ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Code 0: reloads the captcha with a new timestamp and shows the server's msg
                // text.
                case 0:
                    time = System.currentTimeMillis() + "";
                    Glide.with(RegisterActivity.this).setDefaultRequestOptions(new RequestOptions().override(252, 120)).load(Finals.VERIFYCODE + edtPhone.getText().toString().trim() + "-" + time).into(imgCode);
                    ToastUtils.showToast(msg.obj.toString());
                    break;
                // Code 1: opens the SMS code screen, passing the phone, invitation code, password,
                // captcha text and the time that keyed the captcha.
                case 1:
                    String phone = edtPhone.getText().toString().trim();
                    String invitationCode = edtInvitationCode.getText().toString();

                    String pwd = edtPassword.getText().toString();
                    Intent intent = new Intent(RegisterActivity.this, RegisterInputCodeActivity.class);
                    intent.putExtra("phone", phone);
                    intent.putExtra("invitationCode", invitationCode);
                    intent.putExtra("pwd", pwd);
                    intent.putExtra("imageCode", imageCode);
                    intent.putExtra("time", time);
                    startActivity(intent);
                    break;
                // Sent by onFailure with no obj, so this branch shows only a fixed text and never
                // reads msg.obj; it also reloads the captcha. A server reply with code -1 lands
                // here too.
                case -1:
                    time = System.currentTimeMillis() + "";
                    Glide.with(RegisterActivity.this).setDefaultRequestOptions(new RequestOptions().override(252, 120)).load(Finals.VERIFYCODE + edtPhone.getText().toString().trim() + "-" + time).into(imgCode);
                    ToastUtils.showToast("网络请求失败,请检查网络链接");
                    break;
            }
        }
    };

    /**
     * 调到输入短信验证码的页面
     */
    private void toInputCodeRegister() {
        // Gate shared by all the watchers: it calls YZM only when the phone has 11 characters, the
        // invitation code 6, the password at least 1 and the joined captcha 4; for example, a
        // 10-character phone stops here whatever the other fields hold.
        String phone = edtPhone.getText().toString();
        String invitationCode = edtInvitationCode.getText().toString();
        String pwd = edtPassword.getText().toString();
        String code1 = edit1.getText().toString();
        String code2 = edit2.getText().toString();
        String code3 = edit3.getText().toString();
        String code4 = edit4.getText().toString();
        String imgCode = code1 + code2 + code3 + code4;
        if (phone.length() == 11 && !TextUtils.isEmpty(invitationCode) && invitationCode.length() == 6 && !TextUtils.isEmpty(pwd) && !TextUtils.isEmpty(imgCode) && imgCode.length() == 4) {
            YZM();
        }
    }

    /**
     * Posts the captcha check: the phone field is the trimmed number joined to time by a hyphen
     * and the verify field is the four-character text, which is also stored in imageCode for case
     * 1 of handler.
     */
    private void YZM() {
        String code1 = edit1.getText().toString();
        String code2 = edit2.getText().toString();
        String code3 = edit3.getText().toString();
        String code4 = edit4.getText().toString();
        imageCode = code1 + code2 + code3 + code4;
        RequestBody formBody = new FormBody.Builder()
                .add("phone", edtPhone.getText().toString().trim() + "-" + time)
                .add("verify", code1 + code2 + code3 + code4)
                .build();
        // A new client is built for each call.
        OkHttpClient mOkHttpClient = new OkHttpClient();
        //创建一个Request
        Request request = new Request.Builder()
                .url(Finals.HTTP_URL + "login/verifyCode")
                .post(formBody)
                .build();

        Log.e("请求接口=", Finals.HTTP_URL + "login/verifyCode");
        //new call
        Call call = mOkHttpClient.newCall(request);
        //请求加入调度
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(-1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The body is read once as a string and parsed; code and msg must both be
                    // present, otherwise getInt or getString throws JSONException, which is only
                    // printed, so no message reaches the handler and the screen does not change.
                    String data = response.body().string();
                    JSONObject jsonObject = new JSONObject(data);
                    Message msg = new Message();
                    msg.what = jsonObject.getInt("code");
                    msg.obj = jsonObject.getString("msg");
                    handler.sendMessage(msg);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


        });
    }


}
