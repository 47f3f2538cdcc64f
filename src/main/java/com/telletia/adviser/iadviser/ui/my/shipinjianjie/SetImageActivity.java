/*
 * Lets the user pick a cover image for an intro video, uploads it to Alibaba Cloud OSS and then
 * saves the video path and cover key to the profile. Picking an image in onActivityResult stores
 * its local path, clears any earlier upload key and requests temporary STS credentials as request
 * type 1. onSuccess then reads the credentials and calls upImage, whose callbacks fill imagePathF
 * with the uploaded object key. The confirm button only posts the profile update (request type 0)
 * once imagePathF is set, and that reply closes the screen with RESULT_OK.
 */
package com.telletia.adviser.iadviser.ui.my.shipinjianjie;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.base.BaseActivity;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.ImageYaSuo;
import com.telletia.adviser.iadviser.utils.SPUtils;
import com.telletia.adviser.iadviser.utils.ToastUtils;
import com.yyx.beautifylib.model.BLPickerParam;
import com.yyx.beautifylib.model.BLResultParam;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class SetImageActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.shipinjianjieOk)
    TextView shipinjianjieOk;
    @BindView(R.id.shipinfengmian)
    ImageView shipinfengmian;
    @BindView(R.id.bianjifengmainShiPin)
    TextView bianjifengmainShiPin;
    /**
     * Passed in by the caller under the "videoPath" extra and sent unchanged as "introvideo".
     */
    String videoPathF;//视频路径
    /**
     * OSS object key of the uploaded cover; it stays null until an upload of the current selection
     * finishes, and the confirm button checks it.
     */
    String imagePathF;
    /**
     * Local file path of the image most recently chosen in the picker.
     */
    String imagePathB;

    //注册sts、存储图片
    String maccessKeyId;
    /**
     * Filled from the STS reply in onSuccess case 1, and read by upImage to build its credential
     * provider.
     */
    String maccessKeySecret;
    String mecurityToken;
    @Override
    protected int getLayoutID() {
        return R.layout.activity_setimagevideo;
    }

    @Override
    protected void getIntents() {
        this.videoPathF = getIntent().getStringExtra("videoPath");
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setListener() {
        shipinjianjieOk.setOnClickListener(this);
        bianjifengmainShiPin.setOnClickListener(this);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onSuccess(int requestType, String data) {
        switch (requestType){
            case 0:
                //完善个人信息返回
                setResult(RESULT_OK, new Intent().putExtra("data", "ok"));
                finish();
                break;
            case 1:
                //注册OSS服务
                try {
                    maccessKeyId = new JSONObject(data).getString("AccessKeyId");
                    maccessKeySecret = new JSONObject(data).getString("AccessKeySecret");
                    mecurityToken = new JSONObject(data).getString("SecurityToken");
                    // Uploads the image whose selection triggered this credential request.
                    upImage(imagePathB);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void onFail(int requestTyep) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.shipinjianjieOk:
            if(imagePathF == null){
                ToastUtils.showToast("请选择视频封面~");
            }else {
                // The server takes a JSON array as text, so a single object is wrapped in a list,
                // whose toString gives the form [{"introvideo":...,"intropic":...}].
                List<JSONObject> list = new ArrayList<>();
                JSONObject json = new JSONObject();
                try {
                    json.put("introvideo",videoPathF);
                    json.put("intropic",imagePathF);
                    list.add(json);
                    RequestBody requestBody = new FormBody.Builder()
                            .add("token", SPUtils.getString("userToken"))
                            .add("keyvalue",list.toString())
                            .build();
                    postAsynHttp(0, Finals.HTTP_URL + "my/updatePersonalInfo", requestBody);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            break;
        case R.id.bianjifengmainShiPin:
            //开启相册 ,设置视频封面
            String[] perms = {"android.permission.WRITE_EXTERNAL_STORAGE"};
            // Without the storage permission the permission request is made and this method does
            // not open the picker, so the user has to tap again.
            if (EasyPermissions.hasPermissions(this, perms)) {
                BLPickerParam.startActivity(this,1);
            } else {
                EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问读写权限",
                        10010, perms);
            }
            break;
        }
    }

    //上传OSS

    private void upImage(String pathLis){
        // The current time in milliseconds ends the object key, so each upload of the same user
        // gets its own key; both callbacks capture this same value and set the same key.
        String time = System.currentTimeMillis()+"";
        String endpoint = "https://oss-cn-shanghai.aliyuncs.com";
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(maccessKeyId, maccessKeySecret, mecurityToken);
        OSS oss = new OSSClient(this, endpoint, credentialProvider);

        PutObjectRequest put = new PutObjectRequest("iyouwen-1", "img_appuser/"+SPUtils.getString("userBianMa","idgetshibai")+"/"+ time,
                ImageYaSuo.BitMapToFile(pathLis));

// 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.e("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
                // Sets the key once every byte is sent, before the completion callback fires. The
                // check against imagePathB drops stale uploads: pick A, then pick B, and when A
                // finishes pathLis is A but imagePathB is B, so imagePathF stays null.
                if(currentSize == totalSize && pathLis.equals(imagePathB)){
                    imagePathF = "img_appuser/"+SPUtils.getString("userBianMa","idgetshibai")+"/"+ time;
                }
            }
        });

        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                if (pathLis.equals(imagePathB)) {
                    // Same guard as the progress callback, so only an upload of the current
                    // selection can unlock the confirm button.
                    imagePathF = "img_appuser/"+SPUtils.getString("userBianMa","idgetshibai")+"/"+ time;
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                ToastUtils.showSingleLongToastOnThread("图片上传失败~~");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result for request code 4099 is handled; others fall through to the superclass
        // only.
        if (requestCode == 4099) {
            //视频封面
            if (resultCode == RESULT_OK && data != null) {
                BLResultParam resultParam = data.getParcelableExtra("result_param");
                // Only the first image of the returned list is used.
                imagePathB = resultParam.getImageList().get(0);
                // Clearing the old key makes confirm wait for the new upload rather than save the
                // previous cover.
                imagePathF = null;
                shipinfengmian.setImageBitmap(ImageYaSuo.getimage(imagePathB));
                RequestBody requestBody = new FormBody.Builder()
                        .add("token", SPUtils.getString("userToken"))
                        .build();
                // Every new pick fetches fresh credentials before uploading; upload starts in
                // onSuccess case 1.
                postAsynHttp(1, Finals.HTTP_URL_GEWEN + "common/returnSTSsign", requestBody);
            }
        }

    }






}
