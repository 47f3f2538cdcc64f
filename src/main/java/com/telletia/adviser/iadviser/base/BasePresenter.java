/*
 * Presenter base that posts forms with OkHttp and reports replies on the main thread through
 * onSuccess and onFail. Each request method keeps the Activity and requestType in its own callback
 * rather than in a request tag. Each callback reads the body on the worker thread and posts the
 * handling to the main-looper handler. There, a cancelled call is skipped; otherwise code 1
 * reaches onSuccess. On code 2, the dialog variant clears saved data, opens LoginActivity and
 * finishes activities through ActivityManager, while the no-dialog variant re-logs in with the
 * saved credentials.
 */
package com.telletia.adviser.iadviser.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.telletia.adviser.iadviser.ui.author.LoginActivity;
import com.telletia.adviser.iadviser.utils.ActivityManager;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.GsonUtils;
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
 * Base presenter. Each request keeps its own requestType, so concurrent replies are reported with
 * the right type on the main thread. The requests share one OkHttpClient, whose calls cancelAll
 * cancels when the screen is destroyed.
 */
public abstract class BasePresenter {

    /**
     * Runs on the main thread after a failed call that was not cancelled.
     */
    protected abstract void onFail(int requestType);

    protected abstract void onSuccess(int requestType, String reponse);


    /**
     * 利用Handle＋Callback反回主线程更新UI
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
    };

    /**
     * Also carries the calls from onNetPostRequestNoDialog; Login uses its own client.
     */
    private final OkHttpClient mOkHttpClient = new OkHttpClient();

    //post请求  显示dialog
    public void onNetPostRequest(
            final Activity context
            , final int requestType
            , String url
            , RequestBody formBody) {
        Log.e("请求地址", url);
        Log.e("请求参数", GsonUtils.getInstance().toJson(formBody));
        showWaitingDialog(context);
        // No tag is set; requestType reaches onSuccess and onFail through the enclosing method's
        // final parameter.
        Request request = new Request.Builder().url(url).post(formBody).build();
        Call mcall = mOkHttpClient.newCall(request);
        mcall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                Log.e("BasePresenter" + "失败返回" + requestType + "=", String.valueOf(e.getMessage()) + "?");
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // cancelAll clears runnables already posted, but cancelling makes OkHttp
                        // call onFailure afterwards on a worker thread; this check drops those
                        // late posts.
                        if (call.isCanceled()) {//页面已关闭
                            return;
                        }
                        dissWaitingDialog();
                        ToastUtils.getSingleToast("网络请求失败,请检查网络后再试", Toast.LENGTH_SHORT).show();
                        onFail(requestType);
                    }
                });
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any HTTP status arrives here, so a non-2xx reply is still parsed as JSON below.
                final String data = response.body().string();
                Log.e("BasePresenter" + "成功返回参数" + requestType + "=", data);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (call.isCanceled()) {//页面已关闭
                            return;
                        }
                        dissWaitingDialog();
                        try {
                            JSONObject object = new JSONObject(data);
                            if (Integer.parseInt(object.getString("code")) == 1) {//成功参数
                                // Example: a backslash followed by a line break in the body
                                // reaches onSuccess as a backslash followed by the letter n.
                                onSuccess(requestType, data.replace("\\\n", "\\n"));
                            } else if (Integer.parseInt(object.getString("code")) == 2) {//跳转登录
                                SPUtils.messageToNull();
                                // LoginActivity is started from the passed context before the
                                // registered activities are finished, and the saved data has
                                // already been cleared.
                                context.startActivity(new Intent(context, LoginActivity.class));
                                ActivityManager.getInstance().finshAllActivities();
                                ToastUtils.getSingleToast(object.getString("msg"), Toast.LENGTH_SHORT).show();
                            } else {//失败参数
                                ToastUtils.getSingleToast(object.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Shows no dialog, but its replies still dismiss whatever waiting dialog is current.
     */
    public void onNetPostRequestNoDialog(
            final Activity context
            , final int requestType
            , String url
            , RequestBody formBody) {
        Log.e("请求地址", url);
        Log.e("请求参数", GsonUtils.getInstance().toJson(formBody));
        Request request = new Request.Builder().url(url).post(formBody).build();
        Call mcall = mOkHttpClient.newCall(request);
        mcall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                Log.e("BasePresenter" + "失败返回" + requestType + "=", String.valueOf(e.getMessage()) + "?");
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (call.isCanceled()) {//页面已关闭
                            return;
                        }
                        dissWaitingDialog();
                        ToastUtils.getSingleToast("网络请求失败,请检查网络后再试", Toast.LENGTH_SHORT).show();
                        onFail(requestType);
                    }
                });
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String data = response.body().string();
                Log.e("BasePresenter" + "成功返回参数" + requestType + "=", data);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (call.isCanceled()) {//页面已关闭
                            return;
                        }
                        dissWaitingDialog();
                        try {
                            JSONObject object = new JSONObject(data);
                            if (Integer.parseInt(object.getString("code")) == 1) {//成功参数
                                onSuccess(requestType, data.replace("\\\n", "\\n"));
                            } else if (Integer.parseInt(object.getString("code")) == 2) {//重新登录
                                SPUtils.messageToNull();
                                // Unlike onNetPostRequest, code 2 here re-logs in with the saved
                                // credentials instead of opening LoginActivity.
                                Login();
                                ToastUtils.getSingleToast(object.getString("msg"), Toast.LENGTH_SHORT).show();
                            } else {//失败参数
                                ToastUtils.getSingleToast(object.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }



    /**
     * Posts the saved phone and psd with devicetype "0" on a client of its own, so cancelAll does
     * not cancel this call. Its results go through the shared handler, so they are dropped if
     * cancelAll runs before they are handled.
     */
    private void Login() {
        RequestBody body = new FormBody.Builder()
                .add("phone", SPUtils.getString("phone"))
                .add("password", SPUtils.getString("psd"))
                .add("devicetype", "0")
                .build();

        OkHttpClient mOkHttpClient = new OkHttpClient();
        Request request = new Request.Builder().url(Finals.HTTP_URL + "login/check").post(body).build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.getSingleToast("网络请求失败,请检查网络后再试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String data = response.body().string();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            // The code is compared as the string "1"; any other value, 2 included,
                            // only toasts the msg, with no further retry.
                            if (jsonObject.getString("code").equals("1")) {//判断是否登录成功
                                JSONObject object = new JSONObject(data);
                                SPUtils.saveString("userToken", object.getString("token"));
                                SPUtils.saveString("yunAccount", object.getString("accid"));
                                SPUtils.saveString("yunToken", object.getString("yuntoken"));

                                SPUtils.saveString("userPic", object.getJSONObject("teacherinfor").getString("picurl"));
                                SPUtils.saveString("userBianMa", object.getJSONObject("teacherinfor").getString("tnumber"));
                                SPUtils.saveString("username", object.getJSONObject("teacherinfor").getString("name"));
                                SPUtils.saveString("id", object.getJSONObject("teacherinfor").getString("id"));
                                SPUtils.saveString("nickname", object.getJSONObject("teacherinfor").getString("nickname"));

                                //密码
                                SPUtils.saveString("phone", SPUtils.getString("phone"));
                                SPUtils.saveString("psd", SPUtils.getString("psd"));
                            } else {
                                ToastUtils.getSingleToast(jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }



    /**
     * Cancels the calls still on their way and drops the replies not yet handled, and closes the
     * dialog. The screen calls it when it is destroyed.
     */
    public void cancelAll() {
        mOkHttpClient.dispatcher().cancelAll();
        // A null token removes every runnable and message on this handler, including results that
        // Login has already posted.
        handler.removeCallbacksAndMessages(null);
        dissWaitingDialog();
    }

    ProgressDialog waitingDialog;

    /**
     * Each call dismisses the previous dialog and replaces the reference, so only the most
     * recent dialog is dismissed by dissWaitingDialog.
     */
    public void showWaitingDialog(Activity activity) {
        dissWaitingDialog();
        waitingDialog = new ProgressDialog(activity);
        waitingDialog.setMessage("加载中...");
        waitingDialog.setIndeterminate(true);
        waitingDialog.setCancelable(false);
        waitingDialog.show();
    }

    /**
     * The reference is kept after dismissing; the next showWaitingDialog replaces it.
     */
    public void dissWaitingDialog() {
        if (waitingDialog != null) {
            waitingDialog.dismiss();
        }
    }
}
