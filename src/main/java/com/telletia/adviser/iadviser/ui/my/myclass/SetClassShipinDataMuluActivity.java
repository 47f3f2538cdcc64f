/*
 * Edits one course-directory entry: the user picks a local video through
 * ClassShiPinxuanzheActivity, types a title and uploads the video to Alibaba Cloud OSS, and the
 * entry goes back to the caller with RESULT_OK. An upload first fetches temporary STS credentials
 * from the server, then starts a resumable upload whose progress callback stores a percentage
 * string. A background thread ticks the handler once a second while isOk is true; the handler
 * copies that percentage to the screen and, at 100%, marks the upload done and sets videoPathW.
 * Confirm is accepted only once a video was chosen, a title entered and videoPathW set.
 */
package com.telletia.adviser.iadviser.ui.my.myclass;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.base.BaseActivity;
import com.telletia.adviser.iadviser.ui.weight.MyDialog;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.OkHttpUtils;
import com.telletia.adviser.iadviser.utils.SPUtils;
import com.telletia.adviser.iadviser.utils.ToastUtils;
import com.telletia.adviser.iadviser.utils.VideoUtils;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置课程目录
 */
public class SetClassShipinDataMuluActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.mcalssMuluTitle)
    TextView mcalssMuluTitle;
    @BindView(R.id.classShipinMuluOk)
    TextView classShipinMuluOk;
    @BindView(R.id.keshuNumText)
    TextView keshuNumText;
    @BindView(R.id.shipinMuluEdit)
    EditText shipinMuluEdit;
    @BindView(R.id.shipin)
    ImageView shipin;
    @BindView(R.id.mDhipinJindu)
    TextView mDhipinJindu;
    @BindView(R.id.uploadVideo)
    TextView uploadVideo;
    @BindView(R.id.backIcon)
    ImageView backIcon;
    /**
     * 1-based lesson index, the 0-based "position" extra plus one (e.g. 0 becomes 1); it is shown
     * in both titles and returned on confirm.
     */
    int position;
    /**
     * Local path of the chosen video from the picker result; null until a video is chosen.
     */
    String videoPathB;
    /**
     * Object key of the uploaded video in the bucket, set by the OSS success callback or by the
     * handler at 100%; confirm requires it.
     */
    String videoPathW;
    /**
     * uploadFilePath holds the timestamp used as the object name, and the other three hold the STS
     * credentials returned by the server.
     */
    String uploadFilePath, maccessKeyId, maccessKeySecret, mecurityToken;
    /**
     * Latest progress text such as "42%", written by the OSS progress callback and read by the
     * handler.
     */
    String videoUpJinDu;
    /**
     * Keeps the progress thread looping and the handler updating; set true when an upload starts,
     * and false at 100%, on failure or on destroy.
     */
    boolean isOk = true;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_setcalssshpindata;
    }

    @Override
    protected void getIntents() {
        position = getIntent().getIntExtra("position", 0);

        position = position + 1;


    }

    @Override
    protected void setListener() {
        shipin.setOnClickListener(this);
        classShipinMuluOk.setOnClickListener(this);
        uploadVideo.setOnClickListener(this);
        backIcon.setOnClickListener(this);
    }


    @Override
    protected void initView() {
        mcalssMuluTitle.setText("课程目录(" + position + ")");
        keshuNumText.setText("第" + position + "节");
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
        switch (v.getId()) {
            case R.id.backIcon:
                BackTitle();
                break;
            case R.id.classShipinMuluOk:
                // Checks run in order: chosen video, non-blank title, uploaded video. The first
                // that fails shows its toast, and nothing is returned.
                if (videoPathB == null || videoPathB.length() == 0) {
                    ToastUtils.showLongToast("请选择视频地址~");
                } else {

                    if (shipinMuluEdit.getText().toString().trim().length() == 0) {
                        ToastUtils.showLongToast("请填写课程目录~");
                    } else {
                        if (videoPathW == null || videoPathW.length() == 0) {
                            ToastUtils.showLongToast("请上传视频至服务器~");
                        } else {
                            Intent intent02 = new Intent();
                            // The title is returned untrimmed, although the check above uses the
                            // trimmed text.
                            intent02.putExtra("title", shipinMuluEdit.getText().toString());
                            intent02.putExtra("videoPathB", videoPathB);
                            intent02.putExtra("videoPathW", videoPathW);
                            intent02.putExtra("position", position);
                            setResult(RESULT_OK, intent02);
                            finish();
                        }
                    }
                }
                break;
            case R.id.shipin:
                Intent intent = new Intent(this, ClassShiPinxuanzheActivity.class);
                // Request code 10010 is the one onActivityResult matches.
                startActivityForResult(intent, 10010);

                break;
            case R.id.uploadVideo:
                // Only null is rejected here, so an empty path from the picker passes this check.
                if (videoPathB == null) {
                    ToastUtils.showLongToast("请选择要上传的视频~");
                } else {
                    getUpPicJurisdiction();
                    // The button stays disabled until the upload succeeds, or fails and gives it
                    // back.
                    uploadVideo.setText("上传中...");
                    uploadVideo.setEnabled(false);
                }

                break;


        }
    }


    @Override
    public void onBackPressed() {
        BackTitle();
    }

    @Override
    protected void onDestroy() {
        // Set before super so the progress loop ends and any ticks still queued do nothing once
        // the screen is gone.
        isOk = false;
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to the picker request is used; the path comes from the "data"
        // extra, and a thumbnail is drawn only for a non-empty path.
        if (requestCode == 10010 && resultCode == RESULT_OK) {
            if (data!=null) {
                videoPathB = data.getStringExtra("data");

                if (videoPathB.length()!=0) {
                    //这里加载本地视频的缩略图
                    shipin.setImageBitmap(VideoUtils.getVideoThumbnail(videoPathB));
                }
            }
        }
    }
    private void getUpPicJurisdiction() {
        // isOk is set before the thread starts so that its loop runs; ticks begin before any
        // credentials or progress exist.
        isOk = true;
        Thread thread = new Thread(runnable);
        thread.start();

        // The stored user token is sent to obtain STS credentials for the upload.
        RequestBody formBody = new FormBody.Builder()
                .add("token", SPUtils.getString("userToken"))
                .build();
        OkHttpUtils okHttpUtils = new OkHttpUtils();
        okHttpUtils.getOnResponse(new OkHttpUtils.OnResponse() {

            @Override
            public void onSuccess(String data) {

                try {
                    JSONObject jsonObject = new JSONObject(data);
                    int code = jsonObject.getInt("code");
                    // Only a response with code 1 goes on to the upload, using the three
                    // credentials it carries.
                    if (code == 1) {
                        maccessKeyId = jsonObject.getString("AccessKeyId");
                        maccessKeySecret = jsonObject.getString("AccessKeySecret");
                        mecurityToken = jsonObject.getString("SecurityToken");
                        //上传文件至线上
                        IyouwenResumableUploadRequest(videoPathB);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(IOException response) {
                uploadFailed();
            }
        });
        // The request is asynchronous; the callbacks above run when its response arrives.
        okHttpUtils.postAsynHttp(Finals.HTTP_URL_GEWEN + "common/returnSTSsign", formBody, this);
    }

    /**
     * 上传至阿里云
     *
     * @param pathLis
     */
    private void IyouwenResumableUploadRequest(String pathLis) {
        // The current time in milliseconds becomes the object name, giving each upload a new key
        // such as video_appvideo/<userBianMa>/<millis>; the success paths rebuild that key from
        // this field.
        uploadFilePath = System.currentTimeMillis() + "";
        // 在移动端建议使用STS的方式初始化OSSClient
        String endpoint = "https://oss-cn-shanghai.aliyuncs.com";
        // The client signs its requests with the temporary credentials fetched just before.
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(maccessKeyId, maccessKeySecret, mecurityToken);
        OSS oss = new OSSClient(this, endpoint, credentialProvider);
        // 创建断点上传请求
        ResumableUploadRequest request = new ResumableUploadRequest("iyouwen-1", "video_appvideo/" + SPUtils.getString("userBianMa", "idisshibai") + "/" + uploadFilePath, pathLis);
        // 设置进度回调
        request.setProgressCallback(new OSSProgressCallback<ResumableUploadRequest>() {
            @Override
            public void onProgress(ResumableUploadRequest request, long currentSize, long totalSize) {
                Log.e("resumableUpload", "currentSize: " + currentSize + " totalSize: " + totalSize);
                // The percentage is truncated, e.g. 512 of 1024 bytes gives 50 and 1023 of 1024
                // gives 99, so the handler's "100%" check passes only when currentSize equals
                // totalSize.
                int jindu = (int) (((double) currentSize / (double) totalSize) * 100);
                videoUpJinDu = jindu + "%";

            }
        });
        // 异步调用断点上传
        oss.asyncResumableUpload(request, new OSSCompletedCallback<ResumableUploadRequest, ResumableUploadResult>() {
            @Override
            public void onSuccess(ResumableUploadRequest request, ResumableUploadResult result) {
                Log.e("onSuccess`````", "success!");
                // Builds the same key as the request, so the confirm check can pass once this
                // runs.
                videoPathW = "video_appvideo/" + SPUtils.getString("userBianMa", "idisshibai") + "/" + uploadFilePath;

                Log.e("123123123", videoPathW + "````````````");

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
                // Local and service failures both end here, re-enabling the upload button.
                uploadFailed();
            }
        });
    }

    /**
     * Tells of a failed upload, ends the progress poller and gives the button back, so that the
     * video can be uploaded again.
     */
    private void uploadFailed() {
        // Posted to the UI thread because it changes views.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isOk = false;
                ToastUtils.showLongToast("视频上传失败~");
                uploadVideo.setText("上传视频");
                uploadVideo.setEnabled(true);
            }
        });
    }


    /**
     * Posts a tick to the handler every second for as long as isOk holds: until the upload reaches
     * 100% or fails, or the screen is destroyed.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            while (isOk) {
                try {
                    // Sleeping before each send means the first tick comes one second after the
                    // upload starts.
                    Thread.sleep(1000);
                    handler.sendEmptyMessage(0);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Created without a Looper argument during activity construction, so it handles messages on
     * the main thread and may update views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Ticks that arrive after isOk turns false are ignored.
            if (isOk) {
                mDhipinJindu.setText(videoUpJinDu);
                // Completion is detected by comparing the shown text with "100%"; the poller then
                // stops, the button stays disabled with a success label, and videoPathW is set as
                // in the OSS success callback.
                if (mDhipinJindu.getText().toString().equals("100%")) {
                    isOk = false;
                    uploadVideo.setText("上传成功");
                    uploadVideo.setEnabled(false);
                    videoPathW = "video_appvideo/" + SPUtils.getString("userBianMa", "idisshibai") + "/" + uploadFilePath;
                    Log.e("视频地址", Finals.IMAGE_URL + videoPathW);


                }
            }
        }
    };

    /**
     * 返回键按钮
     */
    private void BackTitle() {
        // Asks for confirmation before leaving: OK finishes the screen without setting a result,
        // and cancel only closes the dialog. Both the back icon and the system back key come here.
        View vieww = LayoutInflater.from(this).inflate(R.layout.backtitle, null);
        MyDialog builder = new MyDialog(SetClassShipinDataMuluActivity.this, 0, 0, vieww, R.style.dialog);
        builder.show();
        ViewHolder viewHolder = new ViewHolder(vieww);
        viewHolder.okText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                builder.dismiss();
            }
        });
        viewHolder.quixiaoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
    }


    /**
     * Holds the dialog's cancel and OK views, which ButterKnife fills through
     * SetClassShipinDataMuluActivity$ViewHolder_ViewBinding.
     */
    static class ViewHolder {
        @BindView(R.id.quixiaoText)
        TextView quixiaoText;
        @BindView(R.id.okText)
        TextView okText;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
