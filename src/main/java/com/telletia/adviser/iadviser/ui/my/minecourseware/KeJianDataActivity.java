/*
 * Shows the pictures of one courseware entry in a draggable grid and lets the user view, reorder,
 * delete and add them; the entry id arrives as the "data" intent extra. Server calls go through
 * the base class's postAsynHttp helpers and return in onSuccess by request type: 0 loads the list,
 * 1 registers uploaded pictures, 2 deletes one and 3 saves the order. Types 1 to 3 each reload
 * with type 0. Adding pictures runs in this order: album result, then a temporary credential
 * request, then OSS uploads one file at a time, then a handler message that posts the collected
 * object keys. A long press enters edit mode and stopActivityEditMode leaves it.
 */
package com.telletia.adviser.iadviser.ui.my.minecourseware;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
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
import com.yanzhenjie.album.Album;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.adapter.CheeseDynamicAdapter;
import com.telletia.adviser.iadviser.base.BaseActivity;
import com.telletia.adviser.iadviser.bean.KeJianDataBean;
import com.telletia.adviser.iadviser.ui.image.ImagePagerActivity;
import com.telletia.adviser.iadviser.ui.weight.MyDialog;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.GsonUtils;
import com.telletia.adviser.iadviser.utils.ImageYaSuo;
import com.telletia.adviser.iadviser.utils.OkHttpUtils;
import com.telletia.adviser.iadviser.utils.SPUtils;
import com.telletia.adviser.iadviser.utils.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import org.askerov.dynamicgrid.DynamicGridView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//我的课件
public class KeJianDataActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.kejian_back)
    ImageView kejian_back;
    @BindView(R.id.photo_grid)
    DynamicGridView photo_grid;
    @BindView(R.id.suosou_test)
    ImageView suosouTest;
    @BindView(R.id.kejainbaocun)
    TextView kejainbaocun;
    CheeseDynamicAdapter keJianDataAdapter;
    KeJianDataBean keJianDataBean;
    /**
     * Same List object that keJianDataBean.getData() returns, so drag moves made here also change
     * what onItemClick reads and what the save button sends.
     */
    List list;
    ArrayList<String> imageBigUrl;//大的图片集合
    String id;
    /**
     * Object keys of the pictures uploaded so far in the current batch; it is recreated for each
     * credential response and sent as "pics" by getUpImageData.
     */
    JSONArray jsonArray;
    /**
     * Index of the next picture to upload; it counts both successes and failures, so the chain
     * ends when it reaches imagePage.
     */
    int newPage;
    /**
     * Temporary credentials filled by getUpPicJurisdiction and read by every upImage call in the
     * batch.
     */
    String maccessKeyId;
    String maccessKeySecret;
    String mecurityToken;
    int imagePage;//本地图片一共多少
    List images;//本地图片的集合
    /**
     * Runs upload follow-ups on the thread that created the handler: what 0 posts the collected
     * keys once the last upload finishes, and what 1 shows the waiting dialog when uploading
     * starts.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                getUpImageData();
            } else if (msg.what == 1) {
                showWaitingDialog(KeJianDataActivity.this);
            }
        }
    };

    @Override
    protected int getLayoutID() {
        return R.layout.activity_minephotokejian;
    }

    @Override
    protected void getIntents() {
        id = getIntent().getStringExtra("data");
    }

    @Override
    protected void setListener() {
        kejian_back.setOnClickListener(this);
        kejainbaocun.setOnClickListener(this);
        suosouTest.setOnClickListener(this);
        photo_grid.setOnDragListener(new DynamicGridView.OnDragListener() {
            @Override
            public void onDragStarted(int position) {

            }

            @Override
            public void onDragPositionsChanged(int oldPosition, int newPosition) {
                // Mirrors each drag step in the data list, so list keeps the on-screen order; for
                // example, moving index 0 to 2 in [a,b,c] removes a and inserts it at 2, giving
                // [b,c,a].
                KeJianDataBean.DataBean dataBean = (KeJianDataBean.DataBean) list.get(oldPosition);
                list.remove(oldPosition);
                list.add(newPosition, dataBean);
            }
        });
        photo_grid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes true to the adapter's onResh, starts dragging from the pressed cell and
                // swaps the add button for the save button; returning true consumes the press, so
                // no click follows.
                keJianDataAdapter.onResh(true);
                photo_grid.startEditMode(position);
                kejainbaocun.setVisibility(View.VISIBLE);
                suosouTest.setVisibility(View.GONE);
                return true;
            }
        });
        photo_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rebuilds the URL list on every tap so the pager gets the current order, with
                // position as the index into it.
                imageBigUrl.clear();
                for (int k = 0; k < keJianDataBean.getData().size(); k++) {
                    imageBigUrl.add(((KeJianDataBean.DataBean) keJianDataBean.getData().get(k)).getFileurl());
                }
                Intent intent = new Intent(KeJianDataActivity.this, ImagePagerActivity.class);
                intent.putExtra("image_urls", imageBigUrl);
                intent.putExtra("image_index", position);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initView() {
        imageBigUrl = new ArrayList<>();
        images = new ArrayList();
    }

    @Override
    protected void initData() {
        getHttpData();
        tishikejian();//提示我的课件排序
    }

    @Override
    protected void onSuccess(int requestType, String data) {
        switch (requestType) {
            case 0:
                // Empties the previous list before the parsed response replaces the bean, list and
                // adapter; a new adapter needs the delete listener attached again.
                if (list != null) {
                    list.clear();
                }
                keJianDataBean = GsonUtils.getInstance().fromJson(data, KeJianDataBean.class);
                list = keJianDataBean.getData();
                keJianDataAdapter = new CheeseDynamicAdapter(this, list, 3);
                photo_grid.setAdapter(keJianDataAdapter);
                setDelImagesLisenen();//删除单个图片的监听
                break;
            case 1:
                // Upload batch registered: closes the dialog shown by handler message 1, resets
                // the counter and reloads.
                dissWaitingDialog();
                ToastUtils.showSingleLongToast("图片上传成功");
                newPage = 0;
                getHttpData();
                break;
            case 2:
                // A deletion leaves edit mode and reloads the grid.
                stopActivityEditMode();
                getHttpData();
                break;
            case 3:
                // Leaves edit mode only if the grid is still in it, then reloads so the grid shows
                // the saved order.
                if (photo_grid.isEditMode()) {//保存成功了就停止编辑模式
                    stopActivityEditMode();//修改保存
                }
                ToastUtils.showSingleLongToast("保存成功");
                getHttpData();
                break;
        }
    }

    @Override
    protected void onFail(int requestTyep) {
        ToastUtils.showLongToast("操作失败");
    }

    /**
     * Request type 0 fetches the pictures of the courseware whose id came from the intent; the
     * answer lands in onSuccess case 0.
     */
    private void getHttpData() {
        RequestBody formBody = new FormBody.Builder()
                .add("token", SPUtils.getString("userToken"))
                .add("fileparent", id)
                .build();
        postAsynHttp(0, Finals.HTTP_URL + "my/queryWboardByid", formBody);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.suosou_test:
                if (photo_grid.isEditMode()) {
                    stopActivityEditMode();
                }
                // Opens the album picker; the selection comes back in onActivityResult, which does
                // not check the request code.
                Album.startAlbum(this, 10010, 30, ContextCompat.getColor(this, R.color.colorPrimary),
                        ContextCompat.getColor(this, R.color.colorPrimary));
                break;
            case R.id.kejian_back:
                // While editing, back only leaves edit mode, the same as onBackPressed.
                if (photo_grid.isEditMode()) {
                    stopActivityEditMode();
                } else {
                    super.onBackPressed();
                }
                break;
            case R.id.kejainbaocun:
                // Sends the picture URLs in current list order, which already includes drags, as a
                // JSON array string under "wboards"; the answer arrives as type 3.
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < list.size(); i++) {
                    jsonArray.put(((KeJianDataBean.DataBean) list.get(i)).getFileurl());
                }
                Log.e("修改后的圖片順序", jsonArray.toString());
                RequestBody formBody = new FormBody.Builder()
                        .add("token", SPUtils.getString("userToken"))
                        .add("fileparent", id)
                        .add("wboards", jsonArray.toString())
                        .build();
                postAsynHttpNoDialog(3, Finals.HTTP_URL + "my/editWboard", formBody);
                break;
        }
    }

    //获取到图片地址的arrayList
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result that carries data starts an upload, whatever the request or result code;
        // imagePage records how many files the chain must process.
        if (data != null) {
            images.clear();
            images = Album.parseResult(data);
            imagePage = images.size();
            getUpPicJurisdiction();
        }
    }

    //向服务器发送图片参数
    private void getUpImageData() {
        // Reached through handler message 0 after the upload chain ends; it posts the gathered
        // keys as "pics" for this courseware, and the answer arrives as type 1. Failed uploads add
        // no key, so pics can hold fewer entries than imagePage.
        Log.e("~~~~~", jsonArray.toString());
        RequestBody formBody = new FormBody.Builder()
                .add("token", SPUtils.getString("userToken"))
                .add("pics", jsonArray.toString())
                .add("wboardid", id)
                .build();
        postAsynHttpNoDialog(1, Finals.HTTP_URL + "my/upWboardPic", formBody);
    }

    //获取上传图片权限
    private void getUpPicJurisdiction() {
        // Asks for temporary upload credentials; only a response whose code is 1 starts uploading,
        // and any other answer starts nothing.
        RequestBody formBody = new FormBody.Builder()
                .add("token", SPUtils.getString("userToken"))
                .build();
        OkHttpUtils okHttpUtils = new OkHttpUtils();
        okHttpUtils.getOnResponse(new OkHttpUtils.OnResponse() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    if (jsonObject.getInt("code") == 1) {
                        maccessKeyId = jsonObject.getString("AccessKeyId");
                        maccessKeySecret = jsonObject.getString("AccessKeySecret");
                        mecurityToken = jsonObject.getString("SecurityToken");
                        // Resets the key array and counter before the first upload, which takes
                        // images[0]; upImage's callbacks carry the chain on from there.
                        jsonArray = new JSONArray();
                        newPage = 0;
                        upImage((String) images.get(0));
                        handler.sendEmptyMessage(1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(IOException e) {
            }
        });
        okHttpUtils.postAsynHttp(Finals.HTTP_URL_GEWEN + "common/returnSTSsign", formBody, this);
    }

    //通过路径吧图片放到阿里云
    private void upImage(final String pathLis) {
        // The current time in milliseconds is the object name, placed under the user's courseware
        // folder.
        final String time = System.currentTimeMillis() + ""; // 生成文件名
        String endpoint = "https://oss-cn-shanghai.aliyuncs.com";
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(maccessKeyId,
                maccessKeySecret, mecurityToken);
        // A new client is built for each picture with the stored credentials; the uploaded content
        // is what ImageYaSuo.BitMapToFile returns for the local path.
        final OSS oss = new OSSClient(this, endpoint, credentialProvider);
        PutObjectRequest put = new PutObjectRequest("iyouwen-1", "img_appuser/" + SPUtils.getString("yunAccount", "idgetShibai") + "/courseware/" + time, ImageYaSuo.BitMapToFile(pathLis));
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.e("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // Uploads run one at a time: each completion advances newPage and either starts
                // the next picture or, when newPage equals imagePage, hands off to the handler.
                // For example, with 3 picks where the second fails, the keys of pictures 1 and 3
                // are sent.
                newPage++;
                jsonArray.put("img_appuser/" + SPUtils.getString("yunAccount", "idgetShibai") + "/courseware/" + time);
                Log.e("所有图片的地址参数", jsonArray.toString());
                if (newPage == imagePage) {//上传完成
                    handler.sendEmptyMessage(0);
                } else {//上传下一张
                    upImage((String) images.get(newPage));
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // A failure still advances the counter so the remaining pictures upload, but its
                // key is not recorded.
                newPage++;
                ToastUtils.showSingleLongToastOnThread("部分图片上传失败~~");
                if (newPage == imagePage) {//上传完成
                    handler.sendEmptyMessage(0);
                } else {//上传下一张
                    upImage((String) images.get(newPage));
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // While editing, back only leaves edit mode; the list keeps any drag order, which is not
        // sent unless the save button is used.
        if (photo_grid.isEditMode()) {
            stopActivityEditMode();
        } else {
            super.onBackPressed();
        }
    }

    //停止编辑模式
    private void stopActivityEditMode() {
        // Restores the add button, hides save, ends dragging and passes false to onResh;
        // keJianDataAdapter must already exist, so a list has to have loaded first.
        kejainbaocun.setVisibility(View.GONE);
        suosouTest.setVisibility(View.VISIBLE);
        photo_grid.stopEditMode();
        keJianDataAdapter.onResh(false);
    }

    //监听一个图片的 删除
    private void setDelImagesLisenen() {
        keJianDataAdapter.setOnDelImageLisener(new CheeseDynamicAdapter.OnDelImageLisener() {
            @Override
            public void OnDel(View v, int i) {
                // Deletes the tapped picture by its id, wrapped in a one-element JSON array string
                // sent as "picids"; the answer arrives as type 2.
                JSONArray jsonArray = new JSONArray();
                jsonArray.put("" + ((KeJianDataBean.DataBean) list.get(i)).getId());
                RequestBody formBody = new FormBody.Builder()
                        .add("token", SPUtils.getString("userToken"))
                        .add("picids", jsonArray.toString())
                        .build();
                postAsynHttp(2, Finals.HTTP_URL + "my/delWboardPic", formBody);
            }
        });
    }

    //提示我的课件排序
    private void tishikejian() {
        // Shows the sorting hint only while the stored "kejian" value is 0; a non-zero value is
        // saved first, so the hint appears once per stored preferences.
        if (SPUtils.getInt("kejian", 0) == 0) {
            SPUtils.saveInt("kejian", 110);
            View view = LayoutInflater.from(this).inflate(R.layout.kejiantishi, null);
            MyDialog dialog = new MyDialog(this, view, R.style.dialog);
            dialog.show();
        }
    }
}
