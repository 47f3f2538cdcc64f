/*
 * Sends asynchronous GET and POST requests with OkHttp and hands the response body to one shared
 * OnResponse listener. Callers register the listener through getOnResponse before a request,
 * because every callback reads mOnResponse when the response arrives; since the instance is
 * shared, the last registered listener gets the result. getAsynHttp and postAsynHttp show a modal
 * waiting dialog, dismissed on both failure and response. postAsynHttp also reads the JSON code
 * field: 1 passes the body on, 2 clears saved login data and returns to LoginActivity, and any
 * other value shows the message as a toast.
 */
package com.telletia.adviser.iadviser.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.telletia.adviser.iadviser.ui.author.LoginActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class OkHttpUtils {
    /**
     * Lazily created shared instance, made without synchronization.
     */
    static OkHttpUtils utils;
    OnResponse mOnResponse;
    /**
     * Only the most recently shown dialog is held, so dissWaitingDialog closes just that one.
     */
    ProgressDialog waitingDialog;

    public static OkHttpUtils getInstence() {
        if (utils == null) {
            utils = new OkHttpUtils();
        }
        return utils;
    }

    /***
     * Get请求
     */
    public void getAsynHttp(String url, Activity activity) {
        showWaitingDialog(activity);
        Log.e("请求地址", url);
        // A new client is built for each request, so no connection pool or settings are shared
        // between calls.
        OkHttpClient mOkHttpClient = new OkHttpClient();
        Request.Builder requestBuilder = new Request.Builder().url(url);
        Request request = requestBuilder.build();
        Call mcall = mOkHttpClient.newCall(request);
        mcall.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // Failure is reported only as a toast; the listener is not called.
                dissWaitingDialog();
                ToastUtils.showSingleLongToastOnThread("网络请求失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                dissWaitingDialog();
                // OkHttp runs this callback on a background thread, so onSuccess receives the body
                // off the main thread.
                String data = response.body().string();
                Log.e("返回数据", data);
                mOnResponse.onSuccess(data);
            }
        });
    }

    /***
     * Post请求
     */
    public void postAsynHttp(String url, RequestBody formBody, final Activity activity) {
        Log.e("请求地址", url);
        showWaitingDialog(activity);
        OkHttpClient mOkHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dissWaitingDialog();
                // Unlike getAsynHttp, network failures here reach the listener's onFail.
                mOnResponse.onFail(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                dissWaitingDialog();
                String data = response.body().string();
                Log.e("返回数据", data);
                try {
                    JSONObject object = new JSONObject(data);
                    // The code is read as a string and then parsed. For example, both {"code":"1"}
                    // and {"code":1} give 1.
                    if (Integer.parseInt(object.getString("code")) == 1) {
                        // Each backslash followed by a real newline is replaced with a backslash
                        // and the letter n before the body is passed on.
                        mOnResponse.onSuccess(data.replace("\\\n", "\\n"));
                    } else if (Integer.parseInt(object.getString("code")) == 2) {
                        // Code 2 clears stored session data, opens the login screen, asks
                        // ActivityManager to finish all tracked activities, and then shows the
                        // server's msg.
                        SPUtils.messageToNull();
                        activity.startActivity(new Intent(activity, LoginActivity.class));
                        ActivityManager.getInstance().finshAllActivities();
                        ToastUtils.getSingleToast(object.getString("msg"), Toast.LENGTH_SHORT).show();
                    } else {
                        ToastUtils.getSingleToast(object.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /***
     * Post请求
     */
    public void postAsynHttpNoDialog(String url, RequestBody formBody, final Activity activity) {
        Log.e("请求地址", url);
        // Logs the request body as serialized by Gson.
        Log.e("请求参数", GsonUtils.getInstance().toJson(formBody));
        OkHttpClient mOkHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            // This variant neither shows a dialog nor reports failures.
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String data = response.body().string();
                Log.e("返回数据", data);
                mOnResponse.onSuccess(data);
            }
        });
    }

    /***
     * Post请求
     */
    public void postAsynHttpNoDialogS(String url, RequestBody formBody, final Activity activity) {
        Log.e("请求地址", url);
        Log.e("请求参数", GsonUtils.getInstance().toJson(formBody));
        OkHttpClient mOkHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Same as postAsynHttpNoDialog, except that failures reach the listener's onFail.
                mOnResponse.onFail(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String data = response.body().string();
                Log.e("返回数据", data);
                mOnResponse.onSuccess(data);
            }
        });
    }

    /***
     * 等待框
     * <p>
     * activity
     */
    public void showWaitingDialog(Activity activity) {
        // Each call replaces the stored dialog. Because it is not cancelable, back presses cannot
        // close it, and it stays until dissWaitingDialog runs.
        waitingDialog = new ProgressDialog(activity);
        waitingDialog.setMessage("等待中...");
        waitingDialog.setIndeterminate(true);
        waitingDialog.setCancelable(false);
        waitingDialog.show();
    }

    /***
     * 取消等待框
     */
    public void dissWaitingDialog() {
        if (waitingDialog != null) {
            if (waitingDialog.isShowing()) {
                waitingDialog.dismiss();
            }
        }
    }

    /**
     * Stores the listener that every later callback reports to.
     */
    public void getOnResponse(OnResponse onResponse) {
        this.mOnResponse = onResponse;
    }

    /***
     * 回调
     */
    public interface OnResponse {
        void onSuccess(String response);

        void onFail(IOException e);
    }
}
