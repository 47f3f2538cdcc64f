/*
 * Uploads a local video file to OSS with temporary credentials from the start intent, then reports
 * the stored object path to the server's my/record endpoint. A background thread broadcasts the
 * latest upload percent and list position once a second until the OSS success or failure callback
 * clears the static Finals.UP_LOAD_PLAY_BACK_PROGERESS flag. The server post goes through one
 * shared OkHttp callback: a network failure is re-sent from the main-thread handler, up to three
 * times, while any reply stops the service. Only a reply whose code is 1 runs the request's tagged
 * Runnable, which removes the database row, deletes the local file and sends a final progress
 * broadcast.
 */
package com.telletia.adviser.iadviser.ui.my.order;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;
import com.alibaba.sdk.android.oss.model.ResumableUploadResult;
import com.telletia.adviser.iadviser.bean.VideoPlayBackBean;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.GsonUtils;
import com.telletia.adviser.iadviser.utils.MySQLiteHelper;
import com.telletia.adviser.iadviser.utils.SPUtils;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadVideoService2 extends Service {
    /**
     * Written by the OSS progress callback, then read by the broadcast loop and by the final
     * broadcast after the server stores the record.
     */
    int uploadfilejindu = 0;
    /**
     * Taken from the latest start intent, -1 when absent, and echoed in each progress broadcast.
     */
    private int position;
    private Thread uploadServiceProgress;
    private Intent intent;
    private VideoPlayBackBean oldInfo;//数据库的数据
    private String subvideoids = "";
    private String userids = "";
    /**
     * Temporary credentials from the start intent, used to build the credential provider for each
     * upload.
     */
    String maccessKeyId;
    String maccessKeySecret;
    String mecurityToken;
    /**
     * Counts failed server posts; one counter serves every call and only a reply resets it.
     */
    private int requestFailureNum = 0;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    /**
     * This handler is created while the service is built on the main thread, so the counter is
     * only changed on that thread.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    requestFailureNum = 0;
                    // Any server reply, whether its code is 1 or not, ends the service.
                    stopService(new Intent(UploadVideoService2.this, UploadVideoService2.class));
                    break;
                case 2://数据上传失败 3次上传
                    requestFailureNum = requestFailureNum + 1;
                    // Failures 1 to 3 each resend; the 4th leaves the counter at 4 and stops, so a
                    // post is tried at most four times. clone builds a new Call for the same
                    // Request, so the tagged Runnable goes along with each retry.
                    if (requestFailureNum < 4) {
                        ((Call) msg.obj).clone().enqueue(callback);
                    }
                    break;
            }
        }
    };
    okhttp3.Callback callback = new okhttp3.Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            Log.e("服务器视频上传", "失败" + e.getMessage());
            Message message = handler.obtainMessage();
            message.what = 2;
            message.obj = call;
            handler.sendMessage(message);
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // OkHttp calls onResponse for any HTTP reply, including error codes, so every reply
            // ends the retries here.
            String data = response.body().string();
            Log.e("服务器视频上传成功返回参数", data);
            // The recording leaves the device only once the server has stored it.
            try {
                // A body that is not JSON throws JSONException, which is only printed; the reply
                // still stops the service below.
                if (new JSONObject(data).optInt("code") == 1) {
                    ((Runnable) call.request().tag()).run();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Message message = handler.obtainMessage();
            message.what = 1;
            message.obj = data;
            handler.sendMessage(message);

        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // The thread starts once per service instance and sleeps a second before first reading
        // intent, which is assigned right after the start.
        uploadServiceProgress = new Thread(upLoadProgress);
        uploadServiceProgress.start();
        intent = new Intent(Finals.UP_LOAD_PLAY_BACK).setPackage(getPackageName());
    }

    Runnable upLoadProgress = new Runnable() {
        @Override
        public void run() {
            // Each pass sleeps one second, then broadcasts the latest percent and position;
            // clearing the flag ends the loop and this thread.
            while (Finals.UP_LOAD_PLAY_BACK_PROGERESS) {
                try {
                    Thread.sleep(1000);
                    intent.putExtra("upload_play_back", uploadfilejindu);
                    intent.putExtra("position", position);
                    sendBroadcast(intent);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }


        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent carries no file or credentials, so nothing is uploaded.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        Log.e("UploadVideoService", intent.getStringExtra("data") + "----onStartCommand");
        maccessKeyId = intent.getStringExtra("AccessKeyId");
        maccessKeySecret = intent.getStringExtra("AccessKeySecret");
        mecurityToken = intent.getStringExtra("SecurityToken");
        oldInfo = (VideoPlayBackBean)intent.getSerializableExtra("oldInfo");
        subvideoids = intent.getStringExtra("subvideoids");
        userids = intent.getStringExtra("userids");
        position = intent.getIntExtra("position", -1);
        String pathLis = intent.getStringExtra("data");
        // The OSS call is asynchronous, so this returns while the upload is still running.
        IyouwenResumableUploadRequest(pathLis);
        Log.e("subvideoids=", subvideoids);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        Log.e("UploadVideoService", "----onDestroy");
        super.onDestroy();
    }

    /**
     * oss 传递封装文件
     */
    private void IyouwenResumableUploadRequest(final String pathLis) {
        // This upload's own values, as a start that comes while it runs overwrites the fields.
        final VideoPlayBackBean oldInfo = this.oldInfo;
        final String subvideoids = this.subvideoids;
        final String userids = this.userids;
        final int position = this.position;

        final MySQLiteHelper sqLiteHelper = new MySQLiteHelper(this, "youwen.db", null, 1);
        sqLiteHelper.selete();
        // The object key becomes "video_appvideo/", the saved userBianMa (or the given default
        // when it is missing), "/", the getMd5 result for the local path and ".mp4".
        final String uploadFilePath = Finals.getMd5(pathLis)+".mp4";
        String endpoint = "https://oss-cn-shanghai.aliyuncs.com";  // 访问域名。
        // Each upload builds a new client from the credentials received last.
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(maccessKeyId, maccessKeySecret, mecurityToken);
        OSS oss = new OSSClient(this, endpoint, credentialProvider);
        // The last argument is the directory where the SDK keeps its resumable-upload record, here
        // the external storage root, so an interrupted upload of the same file to the same key can
        // resume.
        ResumableUploadRequest request = new ResumableUploadRequest("iyouwen-1", "video_appvideo/" + SPUtils.getString("userBianMa", "idisshibai")+"/" + uploadFilePath, pathLis, Environment.getExternalStorageDirectory() + "");
        request.setProgressCallback(new OSSProgressCallback<ResumableUploadRequest>() {
            @Override
            public void onProgress(ResumableUploadRequest request, long currentSize,
                                   long totalSize) {
                Log.e("resumableUpload", "currentSize: " + currentSize + " totalSize: " + totalSize);
                // Dividing as doubles avoids integer division; 5,242,880 of 20,971,520 bytes gives
                // 0.25 × 100, stored as 25.
                int jindu = (int) ((double) currentSize / (double) totalSize * 100);
                uploadfilejindu = jindu;
            }

        });
        oss.asyncResumableUpload(request, new OSSCompletedCallback<ResumableUploadRequest, ResumableUploadResult>() {
            @Override
            public void onSuccess(final ResumableUploadRequest request, ResumableUploadResult result) {
                // Clearing the flag ends the periodic broadcasts; the final percent is sent only
                // after the server has stored the record.
                Finals.UP_LOAD_PLAY_BACK_PROGERESS = false;
                // Rebuilt the same way as the upload key and sent to the server as playurl.
                final String videoPath = "video_appvideo/" + SPUtils.getString("userBianMa", "idisshibai")+"/" + uploadFilePath;
                Log.e("视频上传成功", "_____视频地址  video_appvideo/" + SPUtils.getString("userBianMa", "idisshibai")+"/" + uploadFilePath);
                Log.e("2222222222", GsonUtils.getInstance().toJson(oldInfo));
                // Once the server has stored the record, the database row is removed by oldInfo's
                // JSON, the local video file is deleted and the last progress is broadcast.
                upLoadVidoToServer(videoPath, subvideoids, userids, new Runnable() {
                    @Override
                    public void run() {
                        sqLiteHelper.delete(GsonUtils.getInstance().toJson(oldInfo));
                        Log.e("33333333333", "333333333333");
                        Log.e("11onSuccess`````", "success!");
                        File file = new File(pathLis);
                        if (file.exists()) {
                            boolean delete = file.delete();
                            Log.e("清除视频缓存=", "" + delete + "????");
                        } else {
                            Log.e("清除视频缓存=", "地址不存在");
                        }
                        Log.e("onSuccess`````", "success!");
                        intent.putExtra("upload_play_back", uploadfilejindu);
                        intent.putExtra("position", position);
                        sendBroadcast(intent);
                    }
                });
            }

            @Override
            public void onFailure(ResumableUploadRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // On failure there is no server post and no cleanup, so the local video and its
                // database row remain and the service keeps running.
                Finals.UP_LOAD_PLAY_BACK_PROGERESS = false;
                // 请求异常。
                if (clientExcepion != null) {
                    // 本地异常如网络异常等。
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常。
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
            }


        });


    }

    /**
     * oss 上传到服务器
     */
    private void upLoadVidoToServer(String videoPath, String subvideoids, String userids, Runnable onSaved) {
        // Each post builds its own client; the cleanup Runnable rides along as the request tag so
        // the shared callback can run it for this exact upload.
        OkHttpClient mOkHttpClient = new OkHttpClient();
        RequestBody body = new FormBody.Builder()
                .add("token", SPUtils.getString("userToken"))
                .add("subvideoids", subvideoids)
                .add("userids", userids)
                .add("playurl", videoPath)
                .build();
        // 日志中不输出 token
        Log.e("上传视频参数", "subvideoids=" + subvideoids + " userids=" + userids + " playurl=" + videoPath);
        Request request = new Request.Builder()
                .url(Finals.HTTP_URL + "my/record")
                .post(body)
                .tag(onSaved)
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(callback);
    }


}
