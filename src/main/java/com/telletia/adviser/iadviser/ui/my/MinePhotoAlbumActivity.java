/*
 * Shows the user's photo album in a grid and lets the user add photos, replace the avatar and
 * delete photos in batches. getHttpData loads the album as request 0, and onSuccess then puts two
 * fixed tiles ahead of the server photos. Picked images go through an STS credential request (type
 * 4) and are uploaded one by one in upImage. Finished uploads are counted under a lock, and then
 * the handler sends either the save request (type 1) or the avatar update (type 3). Edit mode is
 * tracked by isDel, the selected grid positions by delImages, and the adapter is rebuilt whenever
 * either changes.
 */
package com.telletia.adviser.iadviser.ui.my;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.adapter.MinePhototAdapter;
import com.telletia.adviser.iadviser.base.BaseActivity;
import com.telletia.adviser.iadviser.bean.MinePhotoBean;
import com.telletia.adviser.iadviser.ui.author.LoginActivity;
import com.telletia.adviser.iadviser.ui.weight.BackImageView;
import com.telletia.adviser.iadviser.ui.weight.ImageViewActivity;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.GsonUtils;
import com.telletia.adviser.iadviser.utils.ImageYaSuo;
import com.telletia.adviser.iadviser.utils.SPUtils;
import com.telletia.adviser.iadviser.utils.ToastUtils;
import com.yyx.beautifylib.model.BLPickerParam;
import com.yyx.beautifylib.model.BLResultParam;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * @desc 我的相册
 */

public class MinePhotoAlbumActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    @BindView(R.id.photo_grid)
    GridView photo_grid;
    @BindView(R.id.photo_text_quxaio)
    TextView photo_text_quxaio;
    @BindView(R.id.photo_text_bianji)
    TextView photo_text_bianji;
    @BindView(R.id.photo_text_quanxuan)
    TextView photo_text_quanxuan;
    @BindView(R.id.photo_back)
    BackImageView photo_back;
    @BindView(R.id.mine_photo_del)
    TextView mine_photo_del;

    /**
     * Parsed body of the latest album load; its data list is reused as the grid list.
     */
    MinePhotoBean minePhotoBean;
    /**
     * Raw type because it mixes element kinds: index 0 is the add-tile resource id, index 1 is the
     * avatar bitmap, and index 2 onward are MinePhotoBean.DataBean entries.
     */
    List list;
    MinePhototAdapter minePhototAdapter;
    /**
     * isSetUserPic decides whether the credential response and the upload callbacks serve the
     * single avatar upload or the album batch.
     */
    boolean isDel = false, isquanxuan = false,isSetUserPic = false;
    /**
     * Local paths from the latest album pick; each picker result replaces the list.
     */
    List images;
    /**
     * Grid positions (2 or more) marked for deletion; the adapter receives this list so it can
     * draw the selection.
     */
    List<Integer> delImages;
    /**
     * STS credentials from request type 4, read by every upImage call.
     */
    String maccessKeyId;
    String maccessKeySecret;
    String mecurityToken;
    /**
     * Object keys of album images that uploaded successfully; sent as imgurls once the batch
     * completes.
     */
    JSONArray jsonArray;
    /**
     * newPage counts finished uploads, whether they succeeded or failed; imagePage is the batch
     * size. With 3 picked images, the third callback makes newPage 3 and triggers the save.
     */
    int newPage, imagePage;//上传图记录
    /**
     * userPicPath is the picked local file; userPicUrl is its object key after upload, which is
     * stored once request 3 succeeds.
     */
    String userPicPath,userPicUrl;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_minephotoalbum;
    }

    @Override
    protected void getIntents() {
    }

    @Override
    protected void setListener() {
        photo_text_quxaio.setOnClickListener(this);
        photo_text_bianji.setOnClickListener(this);
        photo_text_quanxuan.setOnClickListener(this);
        mine_photo_del.setOnClickListener(this);
        photo_grid.setOnItemClickListener(this);
    }

    @Override
    protected void initView() {
        images = new ArrayList();
        delImages = new ArrayList();
    }

    @Override
    protected void initData() {
        getHttpData();
    }

    @Override
    protected void onSuccess(int requestType, String data) {
        // Dispatches on request type: 0 album load, 1 album save, 2 delete, 3 avatar update, 4
        // upload credentials.
        switch (requestType) {
            case 0:
                minePhotoBean = GsonUtils.getInstance().fromJson(data, MinePhotoBean.class);
                list = minePhotoBean.getData();
                // These two inserts shift the server photos so they start at position 2, which
                // onItemClick, imageAll and delImagesHttp all assume.
                list.add(0, R.mipmap.xiangce_tianjiatupian);
                list.add(1, LoginActivity.userPic);
                minePhototAdapter = new MinePhototAdapter(list, isDel, delImages);
                photo_grid.setAdapter(minePhototAdapter);
                break;
            case 1://图片上传服务器成功  重新获取图片接口
                ToastUtils.showSingleLongToast("图片上传成功");
                getHttpData();
                break;
            case 2://管理删除图片
                mine_photo_del.setVisibility(View.GONE);
                photo_text_bianji.setVisibility(View.VISIBLE);
                photo_text_quanxuan.setVisibility(View.GONE);
                photo_text_quxaio.setVisibility(View.GONE);
                photo_back.setVisibility(View.VISIBLE);
                isDel = false;

                // Leaves edit mode the same way the cancel button does, then reloads so the
                // deleted photos disappear; the selection is cleared first because its positions
                // no longer match the new list.
                delImages.clear();
                isquanxuan = false;
                photo_text_quanxuan.setText("全选");
                minePhototAdapter = new MinePhototAdapter(list, isDel, delImages);
                photo_grid.setAdapter(minePhototAdapter);

                getHttpData();
                break;
            case 3://设置个人头像
                // Stores the key, then loads the full image URL; the bitmap replaces both the
                // static avatar and grid entry 1.
                SPUtils.saveString("userPic", userPicUrl);
                Glide.with(this).asBitmap().load(Finals.IMAGE_URL + SPUtils.getString("userPic")).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        LoginActivity.userPic = resource;
                        // Removing and re-adding at index 1 keeps every photo at the same
                        // position.
                        list.remove(1);
                        list.add(1, resource);
                        minePhototAdapter.notifyDataSetChanged();
                    }
                });
                break;
            case 4:
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    if (jsonObject.getInt("code") == 1) {
                        maccessKeyId = jsonObject.getString("AccessKeyId");
                        maccessKeySecret = jsonObject.getString("AccessKeySecret");
                        mecurityToken = jsonObject.getString("SecurityToken");

                        // A fresh array for each credential response keeps keys from an earlier
                        // batch out of the next save.
                        jsonArray = new JSONArray();

                        // Each upImage call starts its own asynchronous upload, so the album
                        // uploads run concurrently and finish in any order.
                        if(isSetUserPic){
                            upImage(userPicPath);
                        }else{
                            for (int i = 0; i < images.size(); i++) {
                                upImage((String) images.get(i));
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Clears the flag so a later credential response is not taken for an avatar
                    // upload.
                    isSetUserPic = false;
                }
                break;
        }
    }

    @Override
    protected void onFail(int requestTyep) {
        // Only credential failures are handled here; clearing the flag abandons a pending avatar
        // change.
        switch (requestTyep) {
            case 4:
                if(isSetUserPic){
                    isSetUserPic = false;
                }
                break;
        }
    }

    /**
     * @desc 获取数据
     */
    private void getHttpData() {
        RequestBody requestBody = new FormBody.Builder()
                .add("token", SPUtils.getString("userToken"))
                .build();
        // Loads without a dialog; the response is handled in onSuccess case 0.
        postAsynHttpNoDialog(0, Finals.HTTP_URL + "my/myPhoto", requestBody);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.photo_text_quxaio://取消
                mine_photo_del.setVisibility(View.GONE);
                photo_text_bianji.setVisibility(View.VISIBLE);
                photo_text_quanxuan.setVisibility(View.GONE);
                photo_text_quxaio.setVisibility(View.GONE);
                photo_back.setVisibility(View.VISIBLE);
                // The adapter reads isDel only when it is built, so every mode or selection change
                // constructs a new one.
                isDel = false;

                delImages.clear();
                isquanxuan = false;
                photo_text_quanxuan.setText("全选");
                minePhototAdapter = new MinePhototAdapter(list, isDel, delImages);
                photo_grid.setAdapter(minePhototAdapter);
                break;
            case R.id.photo_text_bianji://编辑
                mine_photo_del.setVisibility(View.VISIBLE);
                photo_text_bianji.setVisibility(View.GONE);
                photo_text_quanxuan.setVisibility(View.VISIBLE);
                photo_text_quxaio.setVisibility(View.VISIBLE);
                photo_back.setVisibility(View.GONE);
                isDel = true;

                // A new list rather than clear(), so the adapter gets a fresh reference when edit
                // mode starts.
                delImages = new ArrayList();
                minePhototAdapter = new MinePhototAdapter(list, isDel, delImages);
                photo_grid.setAdapter(minePhototAdapter);
                break;
            case R.id.photo_text_quanxuan://全选
                // Toggles between an empty selection and one holding every photo position.
                if (isquanxuan) {
                    photo_text_quanxuan.setText("全选");
                    isquanxuan = false;

                    delImages.clear();
                    minePhototAdapter = new MinePhototAdapter(list, isDel, delImages);
                    photo_grid.setAdapter(minePhototAdapter);
                } else {
                    photo_text_quanxuan.setText("全不选");
                    isquanxuan = true;
                    imageAll();
                    minePhototAdapter = new MinePhototAdapter(list, isDel, delImages);
                    photo_grid.setAdapter(minePhototAdapter);
                }
                break;
            case R.id.mine_photo_del:
                // Deletion needs at least one selected photo; delImagesHttp asks for confirmation
                // before sending request 2.
                if (delImages.size() == 0) {
                    ToastUtils.showSingleLongToast("请选择您要删除的照片");
                } else {
                    delImagesHttp();
                }
                break;
        }
    }

    /**
     * @desc 点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 opens the picker for album images and position 1 opens it for a new avatar;
        // the results come back in onActivityResult. Both tiles ignore taps in edit mode.
        if (position == 0) {
            if (!isDel) {
                String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                if (EasyPermissions.hasPermissions(this, perms)) {
                    BLPickerParam.startActivity2(this, 6);
                } else {
                    EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问读写权限", 10010, perms);
                }
            }
        } else if (position == 1) {
            if (!isDel) {
                String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                if (EasyPermissions.hasPermissions(this, perms)) {
                    BLPickerParam.startActivity(this, 1);// 设置个人头像
                } else {
                    EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问读写权限", 10011, perms);
                }
            }
        } else {
            if (isDel) {
                if (delImages.indexOf(position) != -1) {
                    // indexOf boxes position and searches by value, while remove(int) then removes
                    // by that index, so the call is never read as a position in the list.
                    delImages.remove(delImages.indexOf(position));
                } else {
                    delImages.add(position);
                }

                // Only photos are selectable, so the two fixed tiles are subtracted. For example,
                // 5 entries hold 3 photos, and selecting all 3 switches the label.
                if (delImages.size() == (list.size() - 2)) {
                    isquanxuan = true;
                    photo_text_quanxuan.setText("全不选");
                } else {
                    isquanxuan = false;
                    photo_text_quanxuan.setText("全选");
                }

                minePhototAdapter = new MinePhototAdapter(list, isDel, delImages);
                photo_grid.setAdapter(minePhototAdapter);
            } else {
                // Outside edit mode, a photo tap opens the viewer with the full image URL.
                MinePhotoBean.DataBean dataBean = (MinePhotoBean.DataBean) list.get(position);
                Intent intent = new Intent(MinePhotoAlbumActivity.this, ImageViewActivity.class);
                intent.putExtra("data", Finals.IMAGE_URL + dataBean.getPhotourl());//看大图的url
                startActivity(intent);
            }
        }
    }

    /**
     * 选择图片
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Album batch: records the batch size, resets the counter and requests credentials; the
        // uploads start in onSuccess case 4.
        if (requestCode == 4100 && data != null && resultCode == RESULT_OK) {
            images.clear();
            isSetUserPic = false;

            BLResultParam param = data.getParcelableExtra("result_param");
            images = param.getImageList();
            imagePage = images.size();
            newPage = 0;
            Log.e("1111返回",GsonUtils.getInstance().toJson(images));

            getUpPicJurisdiction();
        }

        if (requestCode == 4099 && data != null && resultCode == RESULT_OK) {
            BLResultParam param = data.getParcelableExtra("result_param");
            // Only the first picked image is used for the avatar.
            userPicPath = (String) param.getImageList().get(0);
            Log.e("22222返回",userPicPath);
            if(userPicPath != null){
                // The flag is set before the credential request so that case 4 uploads this single
                // file.
                isSetUserPic = true;
                getUpPicJurisdiction();
            }
        }
    }

    /**
     * @desc 上传图片到服务器上面去
     */
    private void getUpImageData() {
        Log.e("看看有没有参数啊", jsonArray.toString());
        // Sends the collected keys as a JSON array string; on success onSuccess case 1 reloads the
        // album.
        RequestBody requestBody = new FormBody.Builder()
                .add("token", SPUtils.getString("userToken"))
                .add("imgurls", jsonArray.toString())
                .build();
        postAsynHttp(1, Finals.HTTP_URL + "my/savePhoto", requestBody);
    }

    /**
     * @desc 提交个人头像地址
     */
    private void setUserPic(){
        // Submits the uploaded avatar key; on success onSuccess case 3 stores it and shows it.
        RequestBody requestBody = new FormBody.Builder()
                .add("token", SPUtils.getString("userToken"))
                .add("keyvalue",  "[{\"picurl\":\""+userPicUrl+"\"},]")
                .build();
        postAsynHttp(3, Finals.HTTP_URL + "my/updatePersonalInfo", requestBody);
    }

    /**
     * @desc 权限
     */
    private void getUpPicJurisdiction() {
        RequestBody requestBody = new FormBody.Builder()
                .add("token", SPUtils.getString("userToken"))
                .build();
        // The response supplies AccessKeyId, AccessKeySecret and SecurityToken for upImage.
        postAsynHttp(4, Finals.HTTP_URL_GEWEN + "common/returnSTSsign", requestBody);
    }

    /**
     * @desc OSS 上传图片
     */
    private void upImage(String pic) {
        // The object name is the MD5 of the local path, so the same path always maps to the same
        // key under the user's folder.
        final String time = Finals.getMd5(pic);
        String endpoint = "https://oss-cn-shanghai.aliyuncs.com";
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(maccessKeyId, maccessKeySecret, mecurityToken);

        // A client is built for each upload from the credentials currently held in the fields.
        OSS oss = new OSSClient(this, endpoint, credentialProvider);
        PutObjectRequest put = new PutObjectRequest("example-bucket", "img_appuser/" + SPUtils.getString("userBianMa", "idgetshibai") + "/" + time, ImageYaSuo.BitMapToFile(pic));
        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.e("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // Further requests are posted through the handler so they run on the thread that
                // created it, not inside this callback.
                if(isSetUserPic){
                    isSetUserPic = false;
                    userPicUrl = "img_appuser/" + SPUtils.getString("userBianMa", "idgetshibai") + "/" + time;
                    handler.sendEmptyMessage(1);
                }else{
                    // The lock on the activity guards newPage and jsonArray against concurrent
                    // callbacks, so exactly one callback sees the final count.
                    synchronized (MinePhotoAlbumActivity.this) {
                        newPage++;
                        jsonArray.put("img_appuser/" + SPUtils.getString("userBianMa", "idgetshibai") + "/" + time);
                        // The save request is sent once the count of finished uploads reaches the
                        // batch size.
                        if (newPage == imagePage) {//图片上传成功之后再处理操作
                            handler.sendEmptyMessage(0);
                        }
                    }
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                if(isSetUserPic){
                    isSetUserPic = false;
                }else{
                    // A failure still counts toward newPage so the batch can finish; the failed
                    // image's key is simply left out of the save.
                    ToastUtils.showSingleLongToastOnThread("部分图片上传失败~~");
                    synchronized (MinePhotoAlbumActivity.this) {
                        newPage++;
                        if (newPage == imagePage) {
                            handler.sendEmptyMessage(0);
                        }
                    }
                }
            }
        });
    }

    /**
     * Message 0 sends the album save and message 1 sends the avatar update; both are posted from
     * the upload callbacks.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                getUpImageData();
            }
            if(msg.what == 1){
                setUserPic();
            }
        }
    };

    /**
     * @desc 全部点击
     */
    private void imageAll() {
        // Starts at 2 so the add tile and the avatar tile are never selected.
        for (int i = 2; i < list.size(); i++) {
            delImages.add(i);
        }
    }

    /**
     * @desc 删除选中的图片
     */
    private void delImagesHttp() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("图片删除");
        builder.setMessage("您确定要删除这些照片吗?");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // This local array shadows the upload-key field, so a deletion does not disturb
                // the keys of an upload in progress.
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < delImages.size(); i++) {
                    // Each selected position maps to its photo's id, wrapped as an {"id": ...}
                    // object.
                    MinePhotoBean.DataBean dataBean = (MinePhotoBean.DataBean) list.get(delImages.get(i).intValue());
                    try {
                        jsonArray.put(new JSONObject().put("id", "" + dataBean.getId()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                RequestBody requestBody = new FormBody.Builder()
                        .add("token", SPUtils.getString("userToken"))
                        .add("picdata", jsonArray.toString())
                        .build();
                postAsynHttp(2, Finals.HTTP_URL + "my/delPhoto", requestBody);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancelling only closes the dialog; the selection and edit mode stay.
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
