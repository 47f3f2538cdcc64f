/*
 * Abstract base activity that fixes the order of screen setup, passes album and camera results to
 * a registered listener, and runs OkHttp requests whose replies are handled on the main thread.
 * onCreate inflates the layout from getLayoutID and binds views. It then calls getIntents,
 * initView, setListener and initData in that order, records the screen size and registers the
 * activity with ActivityManager. Each request is tagged with its integer type, and one shared
 * callback forwards the reply to a main-looper handler. That handler dismisses the waiting dialog
 * and, going by the reply's "code" field, calls onSuccess or onFail or starts a re-login with the
 * saved credentials. The picture listener has to be set through getCameraPic before a result for
 * request code 1001 or 1002 arrives, since both picture paths call it directly.
 */
package com.telletia.adviser.iadviser.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.utils.ActivityManager;
import com.telletia.adviser.iadviser.utils.BitmapUtil;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.GsonUtils;
import com.telletia.adviser.iadviser.utils.ImageYaSuo;
import com.telletia.adviser.iadviser.utils.SPUtils;
import com.telletia.adviser.iadviser.utils.StatusBarUtils;
import com.telletia.adviser.iadviser.utils.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Receives the decoded bitmap and its file from both picture paths; getCameraPic replaces it.
     */
    GetPic getPic;

    protected abstract int getLayoutID();

    protected abstract void getIntents();

    protected abstract void initView();

    protected abstract void setListener();

    protected abstract void initData();

    /**
     * Called on the main thread with the type the failed or cancelled request was tagged with.
     */
    protected abstract void onFail(int requestType);

    /**
     * Called on the main thread only when the reply's code parses to 1; reponse is the raw body
     * with each backslash followed by a line break turned into the two characters backslash and n.
     */
    protected abstract void onSuccess(int requestType, String reponse);

    private Unbinder bind;

    public interface GetPic {
        void getPic(Bitmap bitmap, File file);
    }

    /**
     * Static, so one queue serves every instance of every subclass; postDelayed uses the posting
     * activity as the token, so onDestroy removes only that activity's runnables.
     */
    private static final Handler handler2 = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(//保持屏幕常亮
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The layout must be set before ButterKnife.bind, which looks up views in it.
        setContentView(getLayoutID());

        bind = ButterKnife.bind(this);

        // The four hooks run before getScreenWH, so code in them that reads Finals.wScreen or
        // Finals.hScreen sees whatever value was stored before this activity.
        getIntents();
        initView();
        setListener();
        initData();
        getScreenWH();//得到屏幕宽高

        ActivityManager.getInstance().addActivity(this);
        /**
         * 设置状态栏颜色
         */
        StatusBarUtils.setWindowStatusBarColor(this, R.color.c_666);
    }


    /**
     * The runnable goes to the shared static handler. It stays queued until its delay passes
     * or this activity is destroyed.
     */
    protected final void postDelayed(final Runnable runnable, long delay) {
        // postAtTime counts in the uptime clock, so a delay of 500 schedules the run 500 ms of
        // uptime from now. Because of the wrapper, the caller's runnable cannot be removed on its
        // own; only the token removal in onDestroy clears it.
        handler2.postAtTime(new Runnable() {
            @Override
            public void run() {
                runnable.run();
            }
        }, this, SystemClock.uptimeMillis() + delay);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing this as the token removes only what this activity posted, leaving other
        // activities' delayed runnables queued.
        handler2.removeCallbacksAndMessages(this);
        // Releases the view bindings made in onCreate.
        bind.unbind();
    }

    /**
     * 返回Drawable
     *
     * @param id
     * @return
     */
    public Drawable getImageDrawable(int id) {
        return BitmapUtil.getImageDrawabl(this, id);
    }


    //==========================相机相册========================================

    /**
     * 调用相机相册选择图片
     */
    public void choosePic(Context context, View view) {
        BitmapUtil.choosePic(context, view);
    }

    /**
     * 相机相册->回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An album result (1001) needs a non-null intent because the picture's Uri comes from it.
        // A camera result (1002) ignores the intent and reads the file at BitmapUtil.picPath.
        // Other request codes and non-OK results do nothing here.
        super.onActivityResult(requestCode, resultCode, data);
        //相册
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK && null != data) {
            System.out.println("系统相册");
            getPhotoFromAlbum(data);
        }
        //相机
        if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
            System.out.println("系统相机");
            getPhotoFromCamera();
        }
    }

    /**
     * 获取相册图片并显示
     */
    private void getPhotoFromAlbum(Intent data) {
        // Resolves the Uri to a file path through the MediaStore DATA column and reads only the
        // first row.
        Uri selectedImage = data.getData();

        String[] filePathColumns = {MediaStore.Images.Media.DATA};

        Cursor c = getContentResolver().query(selectedImage, filePathColumns, null, null, null);

        c.moveToFirst();

        int columnIndex = c.getColumnIndex(filePathColumns[0]);

        String imagePath = c.getString(columnIndex);

        // The bitmap is decoded from the original path, while the File handed on is the path
        // returned by ImageYaSuo.BitMapToFile.
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);

        getPic.getPic(bitmap, new File(ImageYaSuo.BitMapToFile(imagePath)));
    }


    /**
     * 获取相机图片并显示
     */
    private void getPhotoFromCamera() {
        // Unlike the album path, the bitmap here is decoded from the file that BitMapToFile
        // returns, so the bitmap and the File refer to the same path.
        File file = new File(ImageYaSuo.BitMapToFile(BitmapUtil.picPath));

        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());

        getPic.getPic(bitmap, file);
        Log.e("图片", BitmapUtil.picPath);
    }


    //对外封装方法 上抛数据
    public void getCameraPic(GetPic getPic) {
        this.getPic = getPic;
    }

    /****
     * 设置GridView的高度
     *
     * @param listView
     */
    public void getTotalHeightofListView(GridView listView) {
        // Sums the heights of the first count/3 items rounded up, one per row, then adds
        // horizontalSpacing × (count − 1). Example: 9 items measures items 0–2 and adds 8 spacings;
        // 7 items sum 3 rows. The grid must already have layout params.
        ListAdapter mAdapter = listView.getAdapter();
        if (mAdapter != null) {
            int totalHeight = 0;
            for (int i = 0; i < (mAdapter.getCount() + 2) / 3; i++) {
                // Passing null as the convert view makes the adapter build a fresh view; each
                // measured item stands in for the height of its whole row.
                View mView = mAdapter.getView(i, null, listView);
                mView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                totalHeight += mView.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalHeight + listView.getHorizontalSpacing() * (mAdapter.getCount() - 1);
            listView.setLayoutParams(params);
            listView.requestLayout();
        }
    }

    /**
     * 获取屏幕宽高
     */
    private void getScreenWH() {
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        // The sizes go into static fields and are overwritten each time any subclass is created.
        Finals.wScreen = wm.getDefaultDisplay().getWidth();
        Finals.hScreen = wm.getDefaultDisplay().getHeight();
    }

    /**
     * One client per activity; onStop cancels all calls queued or running on its dispatcher.
     */
    private OkHttpClient mOkHttpClient = new OkHttpClient();

    /**
     * get请求
     * <p>
     * requestTyep 请求handle分类
     * url: 请求地址
     */
    public void getAsynHttp(int requestTyep, String url, Activity activity) {
        // The dialog is shown on the given activity, which need not be this one; dissWaitingDialog
        // closes whichever dialog was shown last.
        showWaitingDialog(activity);
        Log.e("请求地址", url);
        // Each request carries its type as its tag, and its reply is reported with it.
        Request.Builder requestBuilder = new Request.Builder().url(url).tag(requestTyep);
        Request request = requestBuilder.build();
        Call mcall = mOkHttpClient.newCall(request);
        // enqueue runs the call on OkHttp's worker threads; the reply comes back through the
        // shared callback.
        mcall.enqueue(callback);
    }

    /**
     * post请求
     * <p>
     * requestTyep 请求handle分类
     * url: 请求地址
     */
    public void postAsynHttp(int requestTyep, String url, RequestBody formBody) {
        Log.e("请求地址", url);
        Log.e("请求参数", GsonUtils.getInstance().toJson(formBody));
        showWaitingDialog(this);
        Request request = new Request.Builder().url(url).post(formBody).tag(requestTyep).build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(callback);
    }

    /**
     * The form starts with the saved userToken and then adds each map entry. FormBody.Builder
     * appends fields, so a map key "token" adds a second token field rather than replacing it. An
     * empty map sends only the token.
     */
    public void postAsynHttp2(int requestTyep, String url, Map<String, String> map) {
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("token", SPUtils.getString("userToken"));
        for (String key : map.keySet()) {
            builder.add(key, map.get(key));
        }

        FormBody formBody = builder.build();
        Log.e("请求地址", url);
        //只记录业务参数，不记录token
        Log.e("请求参数", GsonUtils.getInstance().toJson(map));
        showWaitingDialog(this);
        Request request = new Request.Builder().url(url).post(formBody).tag(requestTyep).build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(callback);
    }

    /**
     * post请求 不显示Dialog
     * <p>
     * requestTyep 请求handle分类
     * url: 请求地址
     */
    public void postAsynHttpNoDialog(int requestTyep, String url, RequestBody formBody) {
        // No dialog is shown, but the reply still goes through the shared handler, which dismisses
        // whatever waiting dialog is current.
        Log.e("请求地址", url);
        Log.e("请求参数", GsonUtils.getInstance().toJson(formBody));
        Request request = new Request.Builder().url(url).post(formBody).tag(requestTyep).build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(callback);
    }


    /**
     * 利用Handle＋Callback反回主线程更新UI
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // what 1 carries the body in obj and the request type in arg1; what 2 carries only
            // arg1. The dialog is dismissed before parsing in both cases. Code 1 goes to
            // onSuccess, code 2 clears saved data through SPUtils.messageToNull and starts Login,
            // and any other code toasts the reply's msg. A JSONException is printed and nothing
            // else is called.
            switch (msg.what) {
                case 1:
                    dissWaitingDialog();
                    String data = (String) msg.obj;
                    try {
                        JSONObject object = new JSONObject(data);
                        if (Integer.parseInt(object.getString("code")) == 1) {//成功参数
                            // Example: a body holding a backslash and then a line break reaches
                            // onSuccess with a backslash and the letter n in their place.
                            onSuccess(msg.arg1, data.replace("\\\n", "\\n"));
                        } else if (Integer.parseInt(object.getString("code")) == 2) {//重新登录
                            SPUtils.messageToNull();
                            Login();
                            ToastUtils.getSingleToast(object.getString("msg"), Toast.LENGTH_SHORT).show();
                        } else {//失败参数
                            ToastUtils.getSingleToast(object.getString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    dissWaitingDialog();
                    ToastUtils.getSingleToast("网络请求失败,请检查网络后再试", Toast.LENGTH_SHORT).show();
                    onFail(msg.arg1);
                    break;
            }
        }
    };

    /**
     * Runs on OkHttp worker threads, so it only builds a Message and hands it to the main-looper
     * handler. The request type is read back from the tag, so only requests built with an Integer
     * tag may use this callback.
     */
    Callback callback = new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            Log.e("失败返回参数", "失败");
            Message message = handler.obtainMessage();
            message.what = 2;
            message.arg1 = (Integer) call.request().tag();
            handler.sendMessage(message);
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // OkHttp delivers every HTTP status here, so a non-2xx reply is still parsed as JSON
            // by the handler.
            String data = response.body().string();
            Log.e("成功返回参数", data);
            Message message = handler.obtainMessage();
            message.what = 1;
            message.arg1 = (Integer) call.request().tag();
            message.obj = data;
            handler.sendMessage(message);
        }
    };

    //----------------------------------------------登陆----------------------------------------------
    //用保存的账号密码重新登录
    public void Login() {
        // Re-logs in with the phone and psd saved in SPUtils and devicetype "0".
        RequestBody body = new FormBody.Builder()
                .add("phone", SPUtils.getString("phone"))
                .add("password", SPUtils.getString("psd"))
                .add("devicetype", "0")
                .build();

        // A separate client, so the cancelAll in onStop does not cancel this login call.
        OkHttpClient mOkHttpClient = new OkHttpClient();
        Request request = new Request.Builder().url(Finals.HTTP_URL + "login/check").post(body).build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtils.getSingleToast("网络请求失败,请检查网络后再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String data = response.body().string();
                // Parsing and saving happen on the main looper through the shared handler.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            // Here the code is compared as the string "1", whereas the request
                            // handler parses it as an integer.
                            if (jsonObject.getString("code").equals("1")) {//判断是否登录成功
                                JSONObject object = new JSONObject(data);
                                // Stores the new session token, the accid and yuntoken pair, and
                                // the teacherinfor fields for later requests.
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
                            } else if (Integer.parseInt(jsonObject.getString("code")) == 2) {//重新登录
                                SPUtils.messageToNull();
                                Login();
                                ToastUtils.getSingleToast(jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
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
    //----------------------------------------------登陆----------------------------------------------


    ProgressDialog waitingDialog;

    public void showWaitingDialog(Activity activity) {
        // Each call dismisses any earlier dialog, then creates a new one and overwrites the
        // reference. Only the latest one can be dismissed by dissWaitingDialog.
        dissWaitingDialog();
        waitingDialog = new ProgressDialog(activity);
        waitingDialog.setMessage("等待中...");
        waitingDialog.setIndeterminate(true);
        waitingDialog.setCancelable(false);
        waitingDialog.show();
    }

    public void dissWaitingDialog() {
        if (waitingDialog != null) {
            waitingDialog.dismiss();
        }
    }

    @Override
    protected void onStop() {
        // Cancelled calls are reported to onFailure. This dismisses the dialog and calls onFail
        // with each call's own request type.
        mOkHttpClient.dispatcher().cancelAll();

        super.onStop();
    }


}
