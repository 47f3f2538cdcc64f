/*
 * Lets the user write a post, attach pictures and an optional place, and send it all to the
 * server. Chosen pictures are kept as paths in pathList and as thumbnails in bitmaps, behind a
 * fixed add-picture tile at grid position 0. With no pictures, the post goes out at once.
 * Otherwise the code fetches temporary OSS credentials and starts one asynchronous upload per
 * picture, collecting the object keys in imageAllPath. When the finished count newPage reaches
 * imagePage, the handler runs httpSendDongTai on the main thread.
 */
package com.telletia.adviser.iadviser.ui.message;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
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
import com.telletia.adviser.iadviser.adapter.FabuGridViewAdapter;
import com.telletia.adviser.iadviser.base.BaseActivity;
import com.telletia.adviser.iadviser.ui.chat.MapActivity;
import com.telletia.adviser.iadviser.ui.image.ImagePagerActivity;
import com.telletia.adviser.iadviser.ui.weight.MyGrideView;
import com.telletia.adviser.iadviser.utils.BitmapUtil;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.ImageYaSuo;
import com.telletia.adviser.iadviser.utils.OkHttpUtils;
import com.telletia.adviser.iadviser.utils.SPUtils;
import com.telletia.adviser.iadviser.utils.ToastUtils;
import com.yyx.beautifylib.model.BLPickerParam;
import com.yyx.beautifylib.model.BLResultParam;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 功能：发布动态
 */

public class FaBuZhuangTaiActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    @BindView(R.id.fabu_dongtai_grtid_images)
    MyGrideView fabu_dongtai_grtid_images;


    @BindView(R.id.fabu_text_fabu)
    TextView fabu_text_fabu;

    /**
     * Shows the chosen place. The text 位置信息 is treated by httpSendDongTai as meaning no place was
     * chosen.
     */
    @BindView(R.id.fabu_text_weizi)
    TextView fabu_text_weizi;

    @BindView(R.id.fabu_edit_shuru)
    EditText fabu_edit_shuru;

    @BindView(R.id.fabudongtai_weizixuanzhe)
    RelativeLayout fabudongtai_weizixuanzhe;

    /**
     * Grid contents. Index 0 is the add-picture bitmap from initData, followed by one reduced copy
     * per pathList entry, so grid position i matches pathList index i - 1.
     */
    List<Bitmap> bitmaps;

    FabuGridViewAdapter fabuGridViewAdapter;


    /**
     * Local file paths of the chosen pictures. Each picker result replaces this list; nothing is
     * appended to it.
     */
    ArrayList<String> pathList;

    /**
     * Temporary credentials from returnSTSsign. They are set before any upload starts and are read
     * by upImage to build its OSS client.
     */
    String maccessKeyId, maccessKeySecret, mecurityToken;

    /**
     * imagePage is the number of uploads expected. newPage counts uploads that finished, whether
     * they succeeded or failed. The upload callbacks change newPage only while holding the
     * activity's lock, and the post is sent when the two values become equal.
     */
    int imagePage = 0;
    int newPage = 0;
    int pageindex = 6;

    /**
     * Comma-separated keys of the pictures that uploaded successfully, newest first, each followed
     * by a comma. If key A finishes and then B, the value becomes "A," and then "B,A,". An empty
     * value means no picture reached the server.
     */
    String imageAllPath = "";


    /**
     * Built while the activity is being constructed, so it delivers to the main thread. Message
     * 1314, sent from an upload callback, therefore runs httpSendDongTai on that thread, where it
     * can read the text views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1314) {
                httpSendDongTai();
            }
        }
    };


    @Override
    protected int getLayoutID() {
        return R.layout.activity_fabudongtai;
    }

    @Override
    protected void getIntents() {

    }

    @Override
    protected void setListener() {
        fabu_text_fabu.setOnClickListener(this);
        fabudongtai_weizixuanzhe.setOnClickListener(this);
        fabu_dongtai_grtid_images.setOnItemClickListener(this);
    }

    @Override
    protected void initView() {

        bitmaps = new ArrayList<>();


    }

    @Override
    protected void initData() {
        // onItemClick reads pathList's size, so the list must exist before the grid can be tapped.
        pathList = new ArrayList<>();

        // The add-picture image goes in first and stays at index 0; onActivityResult only clears
        // the entries after it.
        InputStream is = getResources().openRawResource(R.mipmap.tianjiatupian);
        Bitmap mBitmap = BitmapFactory.decodeStream(is);
        bitmaps.add(mBitmap);


        fabuGridViewAdapter = new FabuGridViewAdapter(bitmaps, this);
        fabu_dongtai_grtid_images.setAdapter(fabuGridViewAdapter);


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fabu_text_fabu:
                // With no pictures, the post is sent right away. Otherwise credentials are fetched
                // first, and the post goes out only after every upload has reported back.
                if (pathList == null || pathList.size() == 0) {
                    httpSendDongTai();
                } else {
                    getUpPicJurisdiction();
                }
                break;
            case R.id.fabudongtai_weizixuanzhe:

                Intent intent = new Intent(FaBuZhuangTaiActivity.this, MapActivity.class);
                intent.putExtra("jingdu", Finals.Map_jingdu);
                intent.putExtra("weidu", Finals.Map_weidu);
                // Request code 10017 routes the map's reply to the address branch of
                // onActivityResult.
                startActivityForResult(intent, 10017);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        // Position 0 is the add-picture tile; any other position opens the full-size viewer.
        if (i == 0) {
            // Refuses once six or more pictures are chosen; a size of 6 is greater than 5.
            if (pathList.size() > 5) {
                ToastUtils.showLongToast("最多选择6张照片");
            } else {
                String[] perms = {"android.permission.WRITE_EXTERNAL_STORAGE"};
                // 读写权限
                if (EasyPermissions.hasPermissions(FaBuZhuangTaiActivity.this, perms)) {

                    BLPickerParam.startActivity2(FaBuZhuangTaiActivity.this, 9);
                } else {
                    // Request code 10010 tags this permission request; the picker is opened only
                    // in the branch above.
                    EasyPermissions.requestPermissions(FaBuZhuangTaiActivity.this, "图片选择需要以下权限:\n\n1.访问读写权限", 10010, perms);
                }
            }
        } else {
            Intent intent = new Intent(FaBuZhuangTaiActivity.this, ImagePagerActivity.class);
            // Passes the local file paths together with image_type 1.
            intent.putExtra("image_urls", pathList);
            // Position 0 is the "add picture" tile, so position i shows picture i - 1.
            intent.putExtra("image_index", i - 1);
            intent.putExtra("image_type", 1);
            startActivity(intent);
        }
    }


    /**
     * Posts the text, the uploaded picture keys and the location to msg/sendBlog. The text may be
     * empty only when imageAllPath holds at least one key. A reply with code 1 finishes the screen
     * with RESULT_OK; any other code shows the server's msg.
     */
    private void httpSendDongTai() {

        if (imageAllPath.length() == 0) {

            Log.e("imageAllPath",imageAllPath);
            if (fabu_edit_shuru.getText().toString().trim().length() == 0) {

                ToastUtils.showSingleLongToast("请输入发布内容~");

                return;
            }
        }
        String address = "";
        // If the label still holds its placeholder text, no place was chosen, so an empty address
        // is sent.
        if (!fabu_text_weizi.getText().toString().equals("位置信息"))
            address = fabu_text_weizi.getText().toString();
        // lat carries Finals.Map_weidu and lng carries Finals.Map_jingdu, the same pair given to
        // the map screen. The content is URL-encoded, while imgurls is sent as built.
        RequestBody formBody = new FormBody.Builder()
                .add("token", SPUtils.getString("userToken"))
                .add("content", Finals.toURLEncoded(fabu_edit_shuru.getText().toString()))
                .add("imgurls",imageAllPath)
                .add("senaddress", address)
                .add("lat",""+Finals.Map_weidu)
                .add("lng",""+Finals.Map_jingdu)
                .build();
        OkHttpUtils okHttpUtils = new OkHttpUtils();
        okHttpUtils.getOnResponse(new OkHttpUtils.OnResponse() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    if (jsonObject.getInt("code") == 1) {
                        mFinish();
                        ToastUtils.showSingleLongToastOnThread("发布成功");
                    } else {
                        ToastUtils.showSingleLongToastOnThread(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(IOException response) {


            }
        });
        okHttpUtils.postAsynHttp(Finals.HTTP_URL + "msg/sendBlog", formBody, FaBuZhuangTaiActivity.this);
    }

    /**
     * Requests temporary upload credentials from common/returnSTSsign using the user token. It is
     * called from onClick only when pathList is non-empty, and uploads start only when the reply
     * has code 1.
     */
    private void getUpPicJurisdiction() {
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
                        // The credentials are stored before the loop because upImage reads them.
                        // The count and key list are reset so that results from an earlier attempt
                        // do not mix with this one.
                        newPage = 0;
                        imageAllPath = "";

                        for (int i = 0; i < pathList.size(); i++) {
                            upImage(pathList.get(i));
                        }


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(IOException response) {
            }
        });
        // This request goes to Finals.HTTP_URL_GEWEN, not to Finals.HTTP_URL like the post itself.
        okHttpUtils.postAsynHttp(Finals.HTTP_URL_GEWEN + "common/returnSTSsign", formBody, FaBuZhuangTaiActivity.this);
    }


    /**
     * Uploads one picture to OSS using the stored STS credentials. The object key is built from
     * userBianMa, a timestamp and the two values returned by BitmapUtil.getImageWidthHeight.
     * Success adds the key to imageAllPath, and both outcomes count toward newPage, so a failed
     * picture does not stop the post.
     */
    private void upImage(final String pathLis) {
        // Captured once, so the uploaded key and the key recorded in imageAllPath carry the same
        // timestamp.
        final String time = "" + System.currentTimeMillis();
        String endpoint = "https://oss-cn-shanghai.aliyuncs.com";
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(maccessKeyId, maccessKeySecret, mecurityToken);
        OSS oss = new OSSClient(FaBuZhuangTaiActivity.this, endpoint, credentialProvider);
        PutObjectRequest put = new PutObjectRequest("iyouwen-1", "img_appuser/" + SPUtils.getString("userBianMa", "idgetshibai") + "/" + time + "hhh" + BitmapUtil.getImageWidthHeight(pathLis)[0] + "kkk" + BitmapUtil.getImageWidthHeight(pathLis)[1] + "kkk", ImageYaSuo.BitMapToFile(pathLis));
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.e("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });

        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // Uploads run concurrently and their callbacks may overlap. Holding the activity's
                // lock keeps each update of imageAllPath and newPage whole, so no key or count is
                // lost.
                synchronized (FaBuZhuangTaiActivity.this) {
                    // This line must rebuild the key exactly as the PutObjectRequest above does.
                    // If either copy changes alone, the server receives keys that do not match the
                    // stored objects.
                    imageAllPath = "img_appuser/" + SPUtils.getString("userBianMa", "idgetshibai") + "/" + time + "hhh" + BitmapUtil.getImageWidthHeight(pathLis)[0] + "kkk" + BitmapUtil.getImageWidthHeight(pathLis)[1] + "kkk" + "," + imageAllPath;
                    newPage++;
                    if (newPage == imagePage)
                        handler.sendEmptyMessage(1314);
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                synchronized (FaBuZhuangTaiActivity.this) {
                    newPage++;
                    if (newPage == imagePage)
                        handler.sendEmptyMessage(1314);
                }

                // Shown once for each failed picture, outside the lock.
                ToastUtils.showSingleLongToastOnThread("部分图片上传失败~~");

            }
        });

    }


    /**
     * Returns RESULT_OK with an empty intent so the calling screen can tell that a post was made.
     */
    private void mFinish() {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        this.finish();
    }

    /**
     * Handles two kinds of reply. Request 10017 from the map sets the place label. Any other
     * request code with RESULT_OK is treated as the picture picker's result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == RESULT_OK) {
            if (requestCode == 10017) {
                // If the map sends back no address, the label falls back to
                // Finals.CURRENT_ADDRESS.
                if (data.getStringExtra("address") == null) {
                    fabu_text_weizi.setText(Finals.CURRENT_ADDRESS);

                } else {
                    fabu_text_weizi.setText(data.getStringExtra("address"));
                }
            } else {

                BLResultParam param = data.getParcelableExtra("result_param");
                // Keeps the add-picture bitmap at index 0 and drops the old thumbnails before
                // adding new ones, so bitmaps stays exactly one longer than pathList.
                bitmaps.subList(1, bitmaps.size()).clear();
                pathList = (ArrayList<String>) param.getImageList();
                for (int i = 0; i < pathList.size(); i++) {
                    // The grid holds scaled-down copies from getimage, while pathList keeps the
                    // original files, which upImage uses for the upload.
                    bitmaps.add(getimage(pathList.get(i)));
                }
                // 选择结果替换了之前的列表，待上传数量即为当前列表大小
                imagePage = pathList.size();
                fabuGridViewAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onSuccess(int requestType, String data) {


    }

    @Override
    protected void onFail(int requestTyep) {

    }


    /**
     * Decodes at reduced size. Bounds are read first, then inSampleSize comes from the long side
     * against 480x800. E.g. 1920x1080 gives 1920/480 = 4, and 1080x1920 gives 2.4, so 2. Square
     * images (w == h) are scaled by width.
     */
    private Bitmap getimage(String srcPath) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // 开始读入图片，此时把options.inJustDecodeBounds 设回true了
        newOpts.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and loads no
        // pixels.
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);// 此时返回bm为空

        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        // 以宽480f、高800f为基准做比例缩放
        float hh = 800f;// 这里设置高度为800f
        float ww = 480f;// 这里设置宽度为480f
        // 缩放比，1表示不缩放
        int be = 1;
        if (w >= h && w > ww) {
            // 如果宽度大的话根据宽度固定大小缩放
            be = (int) (newOpts.outWidth / (float) ww);
        } else if (w < h && h > hh) {
            // 如果高度高的话根据高度固定大小缩放
            be = (int) (newOpts.outHeight / (float) hh);
        }
        if (be <= 0) {
            be = 1;
        }
        // Continuing the 1920x1080 example, be = 4 gives a bitmap of 480x270.
        newOpts.inSampleSize = be;// 设置缩放比例
        // 重新读入图片，注意此时又把options.inJustDecodeBounds 设回false了
        bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        // 压缩好比例大小后再进行质量压缩
        return compressImage(bitmap);
    }


    /**
     * Re-encodes the image as JPEG at falling quality until the encoding is 100 KB or less, or the
     * quality reaches 0, then decodes those bytes back. The quality steps 100, 90, ..., 0 allow at
     * most eleven encodes. The test divides by 1024 with integers, so 103423 bytes (100 KB plus
     * 1023 bytes) already passes. The pixel size of the image is unchanged.
     */
    private Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 100;
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        while (baos.toByteArray().length / 1024 > 100 && options > 0) { // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
            baos.reset();// 重置baos即清空baos
            options -= 10;// 每次都减少10
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
        return bitmap;
    }
}
