/*
 * Lets the user pick an intro video, upload it, and then save its server path to the profile.
 * Tapping the cover opens a picker. The chosen local path triggers a request for temporary upload
 * credentials, which are packed with the path into a JSON string and handed to UploadVideoService;
 * a confirm dialog comes first when not on Wi-Fi. The service reports back through broadcasts on
 * the Finals.SHIPINJIANJIE action that drive the progress views, and the shared
 * Finals.SHIPINXUNHAUN flag keeps its ticker running. At "100" the flow either opens
 * SetImageActivity (type "0") or enables the save button, which posts both paths to the profile
 * endpoint.
 */
package com.telletia.adviser.iadviser.ui.my.shipinjianjie;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.base.BaseActivity;
import com.telletia.adviser.iadviser.ui.my.myclass.ClassShiPinxuanzheActivity;
import com.telletia.adviser.iadviser.ui.weight.MyDialog;
import com.telletia.adviser.iadviser.utils.AppUtils;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.SPUtils;
import com.telletia.adviser.iadviser.utils.ToastUtils;
import com.telletia.adviser.iadviser.utils.VideoUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ShiPinjianjieActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.shipinjianjieOk)
    TextView shipinjianjieOk;
    @BindView(R.id.progressBar_Shipin)
    ProgressBar progressBarShipin;
    @BindView(R.id.shipinjianjei_Jingdu)
    TextView shipinjianjeiJingdu;
    @BindView(R.id.shipinfengmian)
    ImageView shipinfengmian;
    @BindView(R.id.videoTishiText)
    TextView videoTishiText;
    MyDialog myDialog;
    UploadVideoReceiver uploadVideoReceiver;
    String videoPathB;//视频在本地的路径
    String videoPathF = "";//上传后视频在服务器上的路径
    String imagePathF = "";//上传页面的图片
    /**
     * Set on the first broadcast so the uploading state and thumbnail are applied only once per
     * activity instance; nothing here resets it.
     */
    boolean isServiceGetData = false;
    /**
     * Upload payload built up in steps: empty paths from initView, then the three credential
     * fields and the local video path in request 0. It is serialized whole for the service.
     */
    JSONObject jsonObject;
    /**
     * True only after an upload reached "100" in a non-"0" type. It gates the save click, and a
     * failure broadcast clears it.
     */
    boolean isOk=false;
    String type = "0";//0为未上传视频页面否则为上传页面
    @Override
    protected int getLayoutID() {
        return R.layout.activity_shipinjianjie;
    }

    @Override
    protected void getIntents() {
        // An absent extra keeps the default "0", the pick-and-upload flow with the save button
        // hidden.
        if (getIntent().getStringExtra("type") != null) {
            //0为未上传视频页面否则为上传页面
            type = getIntent().getStringExtra("type");
        }
    }

    @Override
    protected void setListener() {
        shipinjianjieOk.setOnClickListener(this);
        shipinfengmian.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        try {
            // Seeds the payload object so onSuccess can add the credential fields to it.
            jsonObject = new JSONObject();
            jsonObject.put("imagePath", "");
            jsonObject.put("videoPath", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
        // Registered before any upload can start so no progress broadcast is missed; onDestroy
        // unregisters it.
        UploadVideoRegisterReceiver();
        if (type.equals("0")) {
            shipinjianjieOk.setVisibility(View.GONE);
        } else {
            // In the upload flow the cover path comes from the caller and is sent with the video
            // key on save; it is null if the caller omits the extra.
            imagePathF = getIntent().getStringExtra("imagePath");
        }
    }

    @Override
    protected void onSuccess(int requestType, String data) {
        // Request types match the first postAsynHttp argument: 0 is the credential request from
        // onActivityResult, 1 is the profile update from the save click.
        switch (requestType) {
            case 0:
                try {
                    // Each field is read from a fresh parse of the same response. A missing key
                    // throws JSONException, which is only printed, so no upload starts.
                    String maccessKeyId = new JSONObject(data).getString("AccessKeyId");
                    String maccessKeySecret = new JSONObject(data).getString("AccessKeySecret");
                    String mecurityToken = new JSONObject(data).getString("SecurityToken");
                    jsonObject.put("maccessKeyId", maccessKeyId);
                    jsonObject.put("maccessKeySecret", maccessKeySecret);
                    jsonObject.put("mecurityToken", mecurityToken);
                    jsonObject.put("videoPath", videoPathB);
                    // Only a Wi-Fi result starts the service at once; any other value returned
                    // goes through the confirm dialog.
                    if (AppUtils.GetNetype(this) == ConnectivityManager.TYPE_WIFI) {
                        //准备上传
                        startService(new Intent(this, UploadVideoService.class).putExtra("data", jsonObject.toString()));
                        shipinjianjieOk.setText("上传中...");
                        shipinjianjieOk.setEnabled(false);
                    } else {
                        NetworkLinkStatus();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                // The profile update was accepted, so the server video key and cover path are
                // passed on and this screen closes.
                ToastUtils.showLongToast("上传成功");
                Intent intent=new Intent(this,ShiPinJianjie02Activity.class);
                intent.putExtra("introvideo",videoPathF);
                intent.putExtra("intropic",imagePathF);
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    protected void onFail(int requestTyep) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shipinjianjieOk://完成视频简介
                // Ignored until an upload has completed in the non-"0" flow, so a tap during an
                // upload or after a failure sends nothing.
                if (isOk){
                    List<JSONObject> list=new ArrayList<JSONObject>();
                    JSONObject object=new JSONObject();
                    try {
                        object.put("introvideo",videoPathF);
                        object.put("intropic",imagePathF);
                        list.add(object);
                        // keyvalue carries the list's toString, a JSON array holding one object,
                        // e.g. [{"introvideo":"<server key>","intropic":"<cover path>"}].
                        RequestBody body = new FormBody.Builder()
                                .add("token", SPUtils.getString("userToken"))
                                .add("keyvalue",list.toString())
                                .build();
                        postAsynHttp(1, Finals.HTTP_URL + "my/updatePersonalInfo", body);
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.shipinfengmian:
                Intent intent=new Intent(this,ClassShiPinxuanzheActivity.class);
                // Request code 10010 is matched in onActivityResult to start the upload with the
                // chosen file.
                startActivityForResult(intent,10010);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
         // A cancelled pick or a result without the "data" extra leaves the screen untouched.
         if (requestCode==10010&&resultCode== Activity.RESULT_OK&&data!=null&&data.getStringExtra("data")!=null){
             videoPathB=data.getStringExtra("data");
             if (videoPathB==null){
                 ToastUtils.showLongToast("请选择您要上传的视频简介");
                 return;
             }
             // Raising the shared flag before the service starts keeps the service's one-second
             // ticker looping; the receiver or the dialog's cancel clears it.
             Finals.SHIPINXUNHAUN=true;
             progressBarShipin.setVisibility(View.VISIBLE);
             shipinjianjeiJingdu.setVisibility(View.VISIBLE);
             shipinfengmian.setImageBitmap(VideoUtils.getVideoThumbnail(videoPathB));
             //获取上传视频的验证
             RequestBody body = new FormBody.Builder()
                     .add("token", SPUtils.getString("userToken"))
                     .build();
             // Step one of the upload; the reply arrives in onSuccess case 0.
             postAsynHttp(0, Finals.HTTP_URL_GEWEN + "common/returnSTSsign", body);
             // Disabling the cover keeps a second pick from starting another upload while this one
             // runs.
             shipinfengmian.setEnabled(false);
             videoTishiText.setVisibility(View.GONE);
         }
        // 10011 is SetImageActivity's result in the type "0" flow; once it returns data this
        // screen is done.
        if (requestCode==10011&&resultCode==Activity.RESULT_OK&&data!=null&&data.getStringExtra("data")!=null){
            finish();
        }
    }

    /**
     * 上传视频数据相关
     */
    private void UploadVideoRegisterReceiver() {
        uploadVideoReceiver = new UploadVideoReceiver();
        IntentFilter intentFilter =
                new IntentFilter();
        // The service sends its progress and failure broadcasts with this action.
        intentFilter.addAction(Finals.SHIPINJIANJIE);
        registerReceiver(uploadVideoReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        // Null only if initData never ran. Unregistering keeps the receiver from outliving the
        // activity.
        if (uploadVideoReceiver != null) {
            unregisterReceiver(uploadVideoReceiver);
        }
        super.onDestroy();
    }

    //接收上传服务发来的进度
    class UploadVideoReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // On failure the service is stopped and the screen is reset so a new video can be
            // picked.
            if (intent.getBooleanExtra("uploadfail", false)) {//上传失败,可重新选择视频
                ToastUtils.showLongToast("视频上传失败~");
                stopService(new Intent(ShiPinjianjieActivity.this, UploadVideoService.class));
                shipinfengmian.setEnabled(true);
                progressBarShipin.setVisibility(View.GONE);
                shipinjianjeiJingdu.setVisibility(View.GONE);
                shipinjianjieOk.setText("保存");
                shipinjianjieOk.setEnabled(true);
                isOk = false;
                return;
            }
            // Every broadcast carries videoPath: the local file path until the upload succeeds,
            // then the server object key. The last broadcast therefore leaves the key here.
            videoPathF = intent.getStringExtra("videoPath");
            // On the first broadcast the controls are locked and the thumbnail comes from the
            // local file, which is what videoPath holds at that point.
            if (isServiceGetData == false) {
                shipinjianjieOk.setText("上传中...");
                shipinjianjieOk.setEnabled(false);
                shipinfengmian.setEnabled(false);
                shipinfengmian.setImageBitmap(VideoUtils.getVideoThumbnail(intent.getStringExtra("videoPath")));
                isServiceGetData = true;
                progressBarShipin.setVisibility(View.VISIBLE);
                shipinjianjeiJingdu.setVisibility(View.VISIBLE);
            }
            // The ticker sets this extra on every send, so each tick updates both views, e.g. "42"
            // shows "42%" and progress 42.
            if (intent.getStringExtra("uploadfilejindu") != null) {
                shipinjianjeiJingdu.setText(intent.getStringExtra("uploadfilejindu") + "%");
                // A non-numeric value fills the bar instead of crashing the receiver.
                try {
                    progressBarShipin.setProgress(Integer.parseInt(intent.getStringExtra("uploadfilejindu")));
                } catch (Exception e) {
                    progressBarShipin.setProgress(100);
                }
                // Only the exact string "100" ends the upload. Clearing the flag lets the ticker
                // loop exit, and the service is stopped.
                if (intent.getStringExtra("uploadfilejindu").equals("100")) {
                    shipinfengmian.setEnabled(true);
                    Finals.SHIPINXUNHAUN=false;
                    stopService(new Intent(ShiPinjianjieActivity.this, UploadVideoService.class));
                    // Type "0" goes on to pick a cover image for the uploaded video; the result
                    // returns under 10011.
                    if (type.equals("0")){
                        Intent intent1=new Intent(ShiPinjianjieActivity.this,SetImageActivity.class);
                        intent1.putExtra("videoPath",videoPathF);
                        startActivityForResult(intent1,10011);
                    }else {
                        shipinjianjieOk.setText("保存");
                        shipinjianjieOk.setEnabled(true);
                        isOk=true;
                    }
                }
            }
        }
    }

    /**
     * Binds the two buttons of the network confirm dialog layout.
     */
    static class ViewHolder {
        @BindView(R.id.networkOk)
        TextView networkOk;
        @BindView(R.id.networkOn)
        TextView networkOn;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    //非WiFi网络时弹窗确认是否上传
    private void NetworkLinkStatus() {
        // Shown when credentials arrived off Wi-Fi. jsonObject already holds them, so confirming
        // can start the service directly.
        View view = LayoutInflater.from(this).inflate(R.layout.networklink, null);
        ViewHolder holder = new ViewHolder(view);
        myDialog = new MyDialog(this, view, R.style.dialog);
        myDialog.show();
        holder.networkOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
                // Same start as the Wi-Fi branch in onSuccess.
                startService(new Intent(ShiPinjianjieActivity.this, UploadVideoService.class).putExtra("data", jsonObject.toString()));
                shipinjianjieOk.setText("上传中...");
                shipinjianjieOk.setEnabled(false);
            }
        });
        holder.networkOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
                // Declining clears the shared flag and re-enables the picker; the thumbnail set on
                // pick stays.
                Finals.SHIPINXUNHAUN=false;
                shipinfengmian.setEnabled(true);
                progressBarShipin.setVisibility(View.GONE);
                shipinjianjeiJingdu.setVisibility(View.GONE);
            }
        });
    }
}
