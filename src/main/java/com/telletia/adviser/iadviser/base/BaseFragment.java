/*
 * Gives each fragment its own OkHttpClient and a single waiting dialog. postAsynHttp shows the
 * dialog and then posts, while postAsynHttpNoDialog only posts; every reply or failure closes the
 * dialog before anything else happens. Results reach subclasses only while isAdded() is true, so a
 * removed fragment gets no callbacks. handleReply routes each reply by its numeric code, and
 * onDestroy cancels whatever calls remain.
 */
package com.telletia.adviser.iadviser.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.telletia.adviser.iadviser.utils.GsonUtils;
import com.telletia.adviser.iadviser.utils.SPUtils;
import com.telletia.adviser.iadviser.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Fragment 基类,BaseActivity 的对应版本:填充 getLayoutResId 并绑定 ButterKnife,视图建好后依次调用
 * initBundle → initView → setListener → initData;HTTP 应答在主线程交给 onSuccess/onFail。
 */
public abstract class BaseFragment extends Fragment {

    protected View parentView;
    protected Activity activity;
    private Unbinder bind;

    public abstract int getLayoutResId();

    protected abstract void initBundle();

    protected abstract void initView();

    protected abstract void setListener();

    protected abstract void initData();

    protected abstract void onSuccess(int requestType, String data);

    protected abstract void onFail(int requestType);

    /**
     * 页签标题,需要的子类覆盖
     */
    public String getFragmentName() {
        return "";
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Cached at attach, the earliest point the host is known. postAsynHttp builds the dialog
        // on it and handleReply checks it for BaseActivity, so requests are valid only after
        // attach.
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parentView = inflater.inflate(getLayoutResId(), container, false);
        bind = ButterKnife.bind(this, parentView);
        return parentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initBundle();
        initView();
        setListener();
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Bound view fields are released here and must not be used before the next onCreateView
        // binds them again.
        bind.unbind();
    }

    @Override
    public void onDestroy() {
        // Cancels every call still queued or running on this fragment's client. Their failures are
        // then posted and pass through the isAdded guard.
        mOkHttpClient.dispatcher().cancelAll();
        dissWaitingDialog();
        super.onDestroy();
    }

    /****
     * 设置ListView的高度(放在ScrollView里时)
     */
    public void getTotalHeightofListView(ListView listView) {
        ListAdapter mAdapter = listView.getAdapter();
        if (mAdapter != null) {
            int totalHeight = 0;
            // Each row is built without a recycled view and measured with no limits, so the sum is
            // every row's natural height, and every row gets inflated.
            for (int i = 0; i < mAdapter.getCount(); i++) {
                View mView = mAdapter.getView(i, null, listView);
                mView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                totalHeight += mView.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            if (params != null) {
                // Dividers fall only between rows. For example, 3 rows of 100px with a 2px divider
                // give 300 + 2 × 2 = 304, and an empty adapter gives 0.
                params.height = totalHeight + listView.getDividerHeight() * Math.max(0, mAdapter.getCount() - 1);
                listView.setLayoutParams(params);
            }
            listView.requestLayout();
        }
    }

    //==========================网络请求========================================

    private final OkHttpClient mOkHttpClient = new OkHttpClient();
    /**
     * OkHttp runs callbacks on its own threads, so results are posted to the main looper before
     * touching views or the dialog.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * post请求(显示等待框)
     */
    public void postAsynHttp(int requestType, String url, RequestBody formBody) {
        showWaitingDialog(activity);
        post(requestType, url, formBody);
    }

    /**
     * post请求 不显示Dialog
     */
    public void postAsynHttpNoDialog(int requestType, String url, RequestBody formBody) {
        post(requestType, url, formBody);
    }

    private void post(final int requestType, String url, RequestBody formBody) {
        Log.e("请求地址", url);
        Log.e("请求参数", GsonUtils.getInstance().toJson(formBody));
        Request request = new Request.Builder().url(url).post(formBody).build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("失败返回参数", "失败");
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dissWaitingDialog();
                        // The dialog is dismissed even after detach, but the toast and onFail are
                        // skipped once the fragment is no longer added.
                        if (isAdded()) {
                            ToastUtils.getSingleToast("网络请求失败,请检查网络后再试", Toast.LENGTH_SHORT).show();
                            onFail(requestType);
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The whole body is read on the background thread for any HTTP status. Only
                // transport failures and cancellations go to onFailure.
                final String data = response.body().string();
                Log.e("成功返回参数", data);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dissWaitingDialog();
                        if (isAdded()) {
                            handleReply(requestType, data);
                        }
                    }
                });
            }
        });
    }

    private void handleReply(int requestType, String data) {
        try {
            JSONObject object = new JSONObject(data);
            // code is read as text and then parsed, so both "1" and 1 work. A missing or
            // non-numeric code lands in the catch below.
            int code = Integer.parseInt(object.getString("code"));
            if (code == 1) {//成功参数
                // Each backslash followed by a real line break becomes a backslash and the letter
                // n, so onSuccess gets the JSON escape instead of a raw break.
                onSuccess(requestType, data.replace("\\\n", "\\n"));
            } else if (code == 2) {//重新登录
                // Code 2 clears the stored session, asks the host to log in when it is a
                // BaseActivity, and shows msg; neither onSuccess nor onFail runs.
                SPUtils.messageToNull();
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).Login();
                }
                ToastUtils.getSingleToast(object.getString("msg"), Toast.LENGTH_SHORT).show();
            } else {//失败参数
                ToastUtils.getSingleToast(object.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException | NumberFormatException e) {
            // A reply that is not JSON, or has no usable code, ends here without calling onSuccess
            // or onFail.
            e.printStackTrace();
        }
    }

    private ProgressDialog waitingDialog;

    public void showWaitingDialog(Activity activity) {
        // Only one dialog exists at a time. Later requests reuse it, and the first reply to arrive
        // closes it for all of them.
        if (waitingDialog != null && waitingDialog.isShowing()) {
            return;
        }
        waitingDialog = new ProgressDialog(activity);
        waitingDialog.setMessage("等待中...");
        waitingDialog.setIndeterminate(true);
        waitingDialog.setCancelable(false);
        waitingDialog.show();
    }

    public void dissWaitingDialog() {
        if (waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.dismiss();
        }
    }
}
