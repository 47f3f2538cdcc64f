/*
 * Uploads one local recording to OSS and then registers its object key with the app server.
 * onStartCommand copies the intent extras into fields and calls requestAliPermision, whose reply
 * stores temporary STS credentials and starts the resumable upload. That upload drives a progress
 * notification and, on success, hands the key to upLoadVidoToServer. The shared callback then runs
 * the cleanup Runnable carried as the request tag, stops the service and cancels the notification.
 * The fields are written at start and read later by these asynchronous steps, so a new start
 * before completion changes what the pending steps send and delete.
 */
package com.telletia.adviser.iadviser.service;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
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
import com.telletia.adviser.iadviser.utils.NotificationUtils;
import com.telletia.adviser.iadviser.utils.SPUtils;

import java.io.File;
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

public class PlayBackService extends Service {


    /**
     * Set only from a code 1 reply in requestAliPermision, and the upload is started from that
     * same reply, so they are filled before the credential provider reads them.
     */
    private String maccessKeyId;
    private String maccessKeySecret;
    private String mecurityToken;
    private NotificationUtils notificationUtil;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() { //只启动一次
        super.onCreate();
        // Created once per service instance and reused by every start; every step below addresses
        // the same notification id.
        notificationUtil = new NotificationUtils(this);

    }

    private VideoPlayBackBean oldInfo;
    private String subvideoids = "";
    private String userids = "";
    private String type = "";
    /**
     * Stays -1 when the extra is absent and is then posted as the text -1 in the 公开课 form.
     */
    private int videoid = -1;
    private String videoPath = "";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, which Android passes when it restarts a sticky service, skips the whole
        // chain and leaves the fields from the previous start.
        if (intent != null) {
            oldInfo = (VideoPlayBackBean) intent.getSerializableExtra("oldInfo");
            subvideoids = intent.getStringExtra("subvideoids");
            type = intent.getStringExtra("type");
            userids = intent.getStringExtra("userids");
            videoPath = intent.getStringExtra("data");
            videoid = intent.getIntExtra("videoid", -1);
            requestAliPermision();
        }

        return super.onStartCommand(intent, flags, startId);

    }

    /**
     * Last upload percentage, written by the progress callback and passed on to the notification.
     */
    private int uploadfilejindu = 0;

    /**
     * @param pathLis 录制好的视频的文件地址
     */
    private void IyouwenResumableUploadRequest(final String pathLis) {

        final MySQLiteHelper sqLiteHelper = new MySQLiteHelper(PlayBackService.this, "youwen.db", null, 1);
        sqLiteHelper.selete();
        //通过md5变成文件名
        final String uploadFilePath = Finals.getMd5(pathLis) + ".mp4";

        String endpoint = "https://oss-cn-shanghai.aliyuncs.com";// 上传域名
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(maccessKeyId, maccessKeySecret, mecurityToken);

        // A fresh client per upload, bound to the credentials just fetched.
        OSS oss = new OSSClient(PlayBackService.this, endpoint, credentialProvider);
        // The object key is video_appvideo/, then the userBianMa preference or its default, then
        // the hashed name; onSuccess rebuilds it, so change both together. The fourth argument is
        // the directory where the SDK keeps its resume records.
        ResumableUploadRequest request = new ResumableUploadRequest("iyouwen-1",
                //通过当前用户的编码来填写
                "video_appvideo/" + SPUtils.getString("userBianMa", "idisshibai") + "/" + uploadFilePath, pathLis, Environment.getExternalStorageDirectory() + "");
        // Id 123456 ties this call to updateProgress and to the cancel in the server callback.
        notificationUtil.showNotification(123456); //显示通知
        request.setProgressCallback(new OSSProgressCallback<ResumableUploadRequest>() {
            @Override
            public void onProgress(ResumableUploadRequest request, long currentSize, long totalSize) {
                Log.e("回放自动上传", "currentSize: " + currentSize + " totalSize: " + totalSize);
                // Casting to double before dividing keeps the ratio from truncating to zero; for
                // example 25 of 200 bytes gives 0.125, times 100 is 12.5, stored as 12.
                uploadfilejindu = (int) (((double) currentSize / totalSize) * 100);

                notificationUtil.updateProgress(123456, uploadfilejindu); //更新通知

            }

        });

        oss.asyncResumableUpload(request, new OSSCompletedCallback<ResumableUploadRequest, ResumableUploadResult>() {
            @Override
            public void onSuccess(ResumableUploadRequest request1, ResumableUploadResult result) {

                // The flag is cleared as soon as OSS finishes, in both outcomes, before the server
                // record is posted.
                Finals.UP_LOAD_PLAY_BACK_PROGERESS = false;
                //上传成功的路劲
                final String videoPath = "video_appvideo/" + SPUtils.getString("userBianMa", "idisshibai") + "/" + uploadFilePath;
                Log.e("视频上传成功", "_____视频地址  video_appvideo/" + SPUtils.getString("userBianMa", "idisshibai") + "/" + uploadFilePath);

                Log.e("2222222222", GsonUtils.getInstance().toJson(oldInfo));


                // Once the server has stored the record (at once for a type that reports none), this
                // item's stored record, matched by its JSON form, and the local recording go.
                upLoadVidoToServer(videoPath, new Runnable() {
                    @Override
                    public void run() {
                        sqLiteHelper.delete(GsonUtils.getInstance().toJson(oldInfo));
                        Log.e("33333333333", "333333333333");

                        // 删除上传成功的视频缓存
                        Log.e("11onSuccess`````", "success!");
                        // pathLis is the local file path, distinct from the object key; if the
                        // server post never succeeds this Runnable does not run and the file
                        // stays.
                        File df = new File(pathLis);
                        if (df.exists()) {
                            boolean delete = df.delete();
                            Log.e("清除视频缓存=", delete + "????");
                        } else {
                            Log.e("清除视频缓存=", "地址不存在");
                        }

                        Log.e("onSuccess`````", "success!");
                    }
                });
            }

            @Override
            public void onFailure(ResumableUploadRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // On failure only the flag is cleared; the file, its stored record, the
                // notification and the running service are left as they are.
                Finals.UP_LOAD_PLAY_BACK_PROGERESS = false;
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());

                }
            }
        });

    }


    /**
     * 上传视频到后台服务器
     */


    private void upLoadVidoToServer(String videoPath, Runnable onSaved) {
        OkHttpClient mOkHttpClient = new OkHttpClient();

        //区分一对一和公开课
        if (type.equals("一对一")) {
            RequestBody body = new FormBody.Builder()
                    .add("token", SPUtils.getString("userToken"))
                    .add("subvideoids", subvideoids)
                    .add("userids", userids)
                    .add("playurl", videoPath)
                    .build();
            Log.e("上传一对一视频参数", "subvideoids=" + subvideoids + " userids=" + userids + " playurl=" + videoPath);

            final Request request = new Request.Builder()
                    .url(Finals.HTTP_URL + "my/record")
                    .post(body)
                    .tag(onSaved)
                    .build();
            Call call = mOkHttpClient.newCall(request);
            call.enqueue(callback);


        } else if (type.equals("公开课")) {

            RequestBody body = new FormBody.Builder()
                    .add("token", SPUtils.getString("userToken"))
                    .add("videoid", videoid + "")
                    .add("playurl", videoPath)
                    .build();
            Log.e("上传公开课视频参数", "videoid=" + videoid + " playurl=" + videoPath);

            final Request request = new Request.Builder()
                    .url(Finals.HTTP_URL + "my/recordPublic")
                    .post(body)
                    .tag(onSaved)
                    .build();
            Call call = mOkHttpClient.newCall(request);
            call.enqueue(callback);

        } else {
            onSaved.run();
        }
    }

    private OkHttpClient mOkHttpClient = new OkHttpClient();
    /**
     * Counts server post failures across every call that uses callback; it changes only on the
     * main thread and is reset to 0 on any response.
     */
    private int requestFailureNum = 0;

    /**
     * Moves counter updates and the service shutdown onto the main thread, since OkHttp runs its
     * callbacks on its own threads.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    Callback callback = new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            Log.e("服务器视频上传", "失败" + e.getMessage());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    requestFailureNum++;
                    // The count rises before the check, so failures 1, 2 and 3 each enqueue a
                    // clone and the fourth does not, which gives at most four attempts in all.
                    if (requestFailureNum < 4) {
                        call.clone().enqueue(callback);

                    }

                }
            });

        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            String result = response.body().string();
            Log.e("服务器视频上传成功返回参数", result);
            try {
                // Only code 1 runs the cleanup, here on the OkHttp thread; a reply that is not
                // JSON or carries another code skips it but still reaches the shutdown below.
                if (new JSONObject(result).optInt("code") == 1) {
                    ((Runnable) call.request().tag()).run();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Any response that gets this far, whatever its code, resets the counter, stops the
            // service and removes the progress notification.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    requestFailureNum = 0;
                    stopService(new Intent(PlayBackService.this, PlayBackService.class));
                    notificationUtil.cancel(123456); // 取消通知
                }
            });
        }
    };


    /**
     * 请求阿里权限
     */
    private void requestAliPermision() {

        // Only the user token is sent; the reply is read for code, AccessKeyId, AccessKeySecret
        // and SecurityToken.
        RequestBody formBody = new FormBody.Builder()
                .add("token", SPUtils.getString("userToken"))
                .build();
        final Request request = new Request.Builder()
                .url(Finals.HTTP_URL_GEWEN + "common/returnSTSsign")
                .post(formBody)
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // Retries at once on every network failure, with no counter or delay, so the
                // request repeats until some response arrives.
                requestAliPermision();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    int code = jsonObject.getInt("code");
                    // Any code other than 1, or a missing key that makes getString throw
                    // JSONException, ends the chain without uploading and leaves the service
                    // running.
                    if (code == 1) {

                        maccessKeyId = jsonObject.getString("AccessKeyId");
                        maccessKeySecret = jsonObject.getString("AccessKeySecret");
                        mecurityToken = jsonObject.getString("SecurityToken");
                        // 上传视频给阿里服务器
                        IyouwenResumableUploadRequest(videoPath);


                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

}
