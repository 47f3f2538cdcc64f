/*
 * Runs one resumable upload of a local video to OSS and reports its progress back to
 * ShiPinjianjieActivity by broadcast. onStartCommand hands the activity's JSON to parseData, which
 * reads the local path and three credential fields and starts the upload with them. The OSS
 * progress callback writes a percentage into a shared string. A thread started in onCreate
 * broadcasts that string once a second while Finals.SHIPINXUNHAUN is true. One reused Intent
 * carries every broadcast, so extras set once, such as videoPath and uploadfail, ride along on
 * every later send.
 */
package com.telletia.adviser.iadviser.ui.my.shipinjianjie;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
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
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.NotificationUtil;
import com.telletia.adviser.iadviser.utils.SPUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传简介视频的服务
 */

public class UploadVideoService extends Service {
    /**
     * Percentage as a string, written on the SDK's callback thread and read by the ticker thread;
     * it starts at "0".
     */
    String uploadfilejindu="0";
    /**
     * The single broadcast Intent. Each putExtra on it persists, so the activity sees the latest
     * videoPath and progress together.
     */
    Intent intent;
    String videoPath;
    String maccessKeyId;
    String maccessKeySecret;
    String mecurityToken;
    Thread uploadVideoServiceThread;
    //  每秒广播一次当前上传进度
    Runnable runnable = new Runnable() {
        public void run() {
            // The loop ends when the flag is cleared by the activity at "100" or on cancel, or by
            // onFailure. This thread is created only in onCreate.
            while (Finals.SHIPINXUNHAUN==true) {
                try {
                    Thread.sleep(1000);
                    // The sleep comes first, so the first broadcast goes out about a second after
                    // the thread starts.
                    intent.putExtra("uploadfilejindu", uploadfilejindu);
                    sendBroadcast(intent);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Log.e("UploadVideoService", "----onBind");
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        uploadVideoServiceThread = new Thread(runnable);
        uploadVideoServiceThread.start();
        // The action matches the filter the activity registers in UploadVideoRegisterReceiver.
        intent = new Intent(Finals.SHIPINJIANJIE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e("UploadVideoService", "----onStartCommand");
        // A null intent starts no upload.
        if (intent != null) {
            parseData(intent.getStringExtra("data"));
        }
        return super.onStartCommand(intent, flags, startId);

    }

    @Override
    public void onDestroy() {
        Log.e("UploadVideoService", "----onDestroy");
        super.onDestroy();
    }


    //解析数据
    private void parseData(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            // A missing key throws JSONException, which is only printed, so no upload starts.
            videoPath = jsonObject.getString("videoPath");
            maccessKeyId = jsonObject.getString("maccessKeyId");
            maccessKeySecret = jsonObject.getString("maccessKeySecret");
            mecurityToken = jsonObject.getString("mecurityToken");
            // Until the upload succeeds, broadcasts report the local path.
            intent.putExtra("videoPath", videoPath);
            IyouwenResumableUploadRequest(videoPath);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*
        * 断点续传方式上传视频
        */
    private void IyouwenResumableUploadRequest(String pathLis) {
        final NotificationUtil mNotificationUtil=new NotificationUtil(this);
        mNotificationUtil.showNotification(100);
        // The object name is Finals.getMd5 of the local path plus ".mp4". The full key below adds
        // the video_appvideo/ prefix and the stored userBianMa value, or its given default.
        final String uploadFilePath = Finals.getMd5(pathLis) + ".mp4";//上传之后视频的名字
        String testBucket = "example-bucket";
        String endPoint = "https://oss-cn-shanghai.aliyuncs.com";
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(maccessKeyId, maccessKeySecret, mecurityToken);
        // The client signs its requests with the temporary credentials the activity fetched.
        OSS oss = new OSSClient(this, endPoint, credentialProvider);
        // 创建断点上传请求，参数中给出断点记录文件的保存路径
        //recordDirectory是断点记录文件的保存文件夹
        // testBucket是上传的空间名称
        ResumableUploadRequest request = new ResumableUploadRequest(testBucket, "video_appvideo/" + SPUtils.getString("userBianMa","idisshibai")+"/"+uploadFilePath, pathLis, Environment.getExternalStorageDirectory() + "");
        // 设置上传过程回调
        request.setProgressCallback(new OSSProgressCallback<ResumableUploadRequest>() {
            @Override
            public void onProgress(ResumableUploadRequest request, long currentSize, long totalSize) {
                Log.e("resumableUpload", "currentSize: " + currentSize + " totalSize: " + totalSize);
                // Dividing as double keeps the ratio from truncating to 0: 37 of 200 bytes gives
                // 18.5, which the cast turns into 18.
                int jindu=(int)(currentSize/(double)totalSize*100);
                uploadfilejindu=""+jindu;
                // Notification id 100 is the one shown above and cancelled on failure.
                mNotificationUtil.updateProgress(100,jindu);
            }
        });
        // onSuccess only updates the shared intent and leaves the reporting to the ticker, while
        // onFailure broadcasts at once.
        oss.asyncResumableUpload(request, new OSSCompletedCallback<ResumableUploadRequest, ResumableUploadResult>() {
            @Override
            public void onSuccess(ResumableUploadRequest request, ResumableUploadResult result) {
                Log.e("onSuccess`````", "success!");
                // Replaces the local path in the shared intent with the server key, so the
                // ticker's next broadcast carries it.
                videoPath = "video_appvideo/" + SPUtils.getString("userBianMa","idisshibai")+"/"+uploadFilePath;
                intent.putExtra("videoPath", videoPath);
                Log.e("视频上传成功","_____视频地址  video_appvideo/" + SPUtils.getString("userBianMa","idisshibai")+"/"+uploadFilePath);
            }

            @Override
            public void onFailure(ResumableUploadRequest request, ClientException clientExcepion, ServiceException serviceException) {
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
                // 结束进度广播,清除通知,告诉页面上传失败
                Finals.SHIPINXUNHAUN = false;
                // The failure broadcast goes out at once instead of waiting for a tick, and
                // uploadfail stays set on the reused intent.
                mNotificationUtil.cancel(100);
                intent.putExtra("uploadfail", true);
                sendBroadcast(intent);
            }
        });
    }


}
