/*
 * Decides at app start where the user goes next. initData queries the version endpoint, and
 * onSuccess stores the version and may start loading a start image into Finals.startBitmap. denglu
 * then either sends the user to LoginActivity after a one-second pause, when no password is saved,
 * or logs in over HTTP with the phone and password saved in SPUtils. A successful HTTP login saves
 * the returned tokens and profile, and dengluyun signs in to the NIM client. It then opens
 * StartPagerActivity when a start bitmap exists, or MainActivity otherwise. A failed request, an
 * unparsable reply, a code other than "1" or a failed NIM login opens LoginActivity and finishes
 * this screen.
 */
package com.telletia.adviser.iadviser;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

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
import com.telletia.adviser.iadviser.base.BaseActivity;
import com.telletia.adviser.iadviser.bean.CustomMessageParserBean;
import com.telletia.adviser.iadviser.ui.author.LoginActivity;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.SPUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class WelcomePageActivity extends BaseActivity {


    @BindView(R.id.img_bg)
    ImageView imgBg;
    /**
     * Loaded from preferences in initView so that denglu and dengluHttp can reuse them.
     */
    String phone, pwd;
    @Override
    protected int getLayoutID() {
        return R.layout.activity_welcomepages;
    }

    @Override
    protected void getIntents() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView() {
        phone = SPUtils.getString("phone");
        // The password is stored under the key "psd", which handler later writes back under the
        // same key.
        pwd = SPUtils.getString("psd");
    }

    @Override
    protected void initData() {
        VersionChecke();
    }

    private void VersionChecke() {
        RequestBody formBody = new FormBody.Builder()
                .build();
        // Sends an empty form body with request type 4. onSuccess does not check the type, so it
        // treats any successful reply as this version response.
        postAsynHttpNoDialog(4, Finals.HTTP_URL_GEWEN + "common/queryVersion", formBody);
    }



    @Override
    protected void onSuccess(int requestType, String data) {
        // Expects {"data":[{"paramvalue":...,"paramimg":...}]}. A missing key or an empty array
        // throws into the catch, which falls back to LoginActivity.
        try {
            JSONObject jsonObject = new JSONObject(data);
            String paramvalue = jsonObject.getJSONArray("data").getJSONObject(0).getString("paramvalue");
            Finals.VERSION = paramvalue;
            String paramimg = jsonObject.getJSONArray("data").getJSONObject(0).getString("paramimg");
            Log.e("111111", paramimg+"?");
            // Skips the image when paramimg is empty or the literal text "null".
            if (paramimg!=null&&!TextUtils.isEmpty(paramimg)&&!"null".equals(paramimg)){
                // The load is asynchronous and denglu runs right after it, so Finals.startBitmap
                // is filled only once the download completes; dengluyun reads it later to pick the
                // next screen.
                Glide.with(this)
                        .asBitmap()
                        .load(Finals.IMAGE_URL + paramimg)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                Finals.startBitmap = resource;
                            }
                        });
            }
            denglu();
        }catch (Exception e){
            startActivity(new Intent(this,LoginActivity.class));
            finish();
            e.printStackTrace();
        }
    }

    @Override
    protected void onFail(int requestTyep) {
        startActivity(new Intent(this,LoginActivity.class));
        finish();
    }
    private void denglu() {


        // With no saved password, a plain background thread waits one second and then goes to
        // LoginActivity instead of logging in.
        if (pwd ==null||pwd.length() == 0) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    startActivity(new Intent(WelcomePageActivity.this,LoginActivity.class));
                    finish();
                }
            }).start();
        } else {
            dengluHttp();
        }
    }
    private void dengluHttp() {
        // Phone and password are the values read in initView; devicetype is sent as "0".
        RequestBody body = new FormBody.Builder()
                .add("phone", phone)
                .add("password", pwd)
                .add("devicetype", "0").build();
        OkHttpClient mOkHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(Finals.HTTP_URL + "login/check")
                .post(body)
                .build();

        Call call = mOkHttpClient.newCall(request);
        // enqueue runs the call on OkHttp's own thread, so the reply body is forwarded to handler
        // rather than processed here.
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                startActivity(new Intent(WelcomePageActivity.this,LoginActivity.class));
                finish();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body and closes it, so it can be read only once.
                String data = response.body().string();
                Message msg = Message.obtain();
                msg.obj = data;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Receives the raw login reply. Code "1" means success, and the token, the NIM account and
     * token, and the teacherinfor fields are saved under SPUtils keys; dengluyun then reads
     * yunAccount and yunToken from there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String data = msg.obj.toString();

            try {
                if ((new JSONObject(data)).getString("code").equals("1")) {
                    JSONObject object = new JSONObject(data);
                    SPUtils.saveString("userToken", object.getString("token"));
                    SPUtils.saveString("yunAccount", object.getString("accid"));//云信账号
                    SPUtils.saveString("yunToken", object.getString("yuntoken"));//云信Token
                    SPUtils.saveString("userPic", object.getJSONObject("teacherinfor").getString("picurl"));//头像
                    SPUtils.saveString("userBianMa", object.getJSONObject("teacherinfor").getString("tnumber"));
                    SPUtils.saveString("username", object.getJSONObject("teacherinfor").getString("name"));
                    SPUtils.saveString("id", object.getJSONObject("teacherinfor").getString("id"));
                    SPUtils.saveString("nickname", object.getJSONObject("teacherinfor").getString("nickname"));

                    // Writes phone and psd back under the same keys with the values already
                    // stored.
                    SPUtils.saveString("phone", SPUtils.getString("phone"));
                    SPUtils.saveString("psd", SPUtils.getString("psd"));
                    dengluyun();
                }else {
                    startActivity(new Intent(WelcomePageActivity.this,LoginActivity.class));
                    finish();
                }
            } catch (JSONException e) {
                startActivity(new Intent(WelcomePageActivity.this,LoginActivity.class));
                finish();
                e.printStackTrace();
            }

        }
    };

    /**
     * Caches the avatar bitmap in the static LoginActivity.userPic only when none is cached yet.
     * It loads through MyApplication.mContext rather than this activity, which has already called
     * finish by the time this runs.
     */
    private void setUserPic() {
        if (LoginActivity.userPic == null) {
            Glide.with(MyApplication.mContext)
                    .asBitmap()
                    .load(Finals.IMAGE_URL + SPUtils.getString("userPic"))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            LoginActivity.userPic = resource;
                        }
                    });

        }
    }

    private void dengluyun() {
        // Signs in to the NIM service with the account and token that handler has just saved.
        AbortableFuture<LoginInfo> loginRequest = NIMClient.getService(AuthService.class).login(new LoginInfo(SPUtils.getString("yunAccount"), SPUtils.getString("yunToken")));
        loginRequest.setCallback(new RequestCallback() {
            @Override
            public void onSuccess(Object param) {
                Log.e("云信登录成功!","~~~~~");
                //注册自定义消息
                NIMClient.getService(MsgService.class).registerCustomAttachmentParser( new CustomMessageParserBean());
                // A start bitmap from the version reply routes through StartPagerActivity, which
                // shows it before MainActivity; without one, go straight to MainActivity.
                // overridePendingTransition(0, 0) removes the switch animation.
                if (Finals.startBitmap == null) {
                    Log.e("go to", "MainActivity");
                    // 登录成功执行代码
                    startActivity(new Intent(WelcomePageActivity.this, MainActivity.class));
                    WelcomePageActivity.this.overridePendingTransition(0, 0);
                    finish();
                } else {
                    Log.e("go to", "StartPagerActivity1111111111111");

                    // 登录成功执行代码
                    startActivity(new Intent(WelcomePageActivity.this, StartPagerActivity.class));
                    WelcomePageActivity.this.overridePendingTransition(0, 0);

                    finish();
                }
                setUserPic();
            }

            @Override
            public void onFailed(int code) {
                // Any failure code leads to LoginActivity; 302 and 404 are just logged separately
                // as account or password errors.
                startActivity(new Intent(WelcomePageActivity.this, LoginActivity.class));
                finish();
                if (code == 302 || code == 404) {
                    Log.e("云账号或密码错误!","~~~~~");
                } else {
                    Log.e("云登录失败:",code+"~~~~~");
                }
            }

            @Override
            public void onException(Throwable exception) {

            }
        });
    }
}
