/*
 * Lets the user create a chat group by picking an avatar image, entering a name and accepting a
 * service statement before submitting. Picking an image starts a chain of steps. onActivityResult
 * shows a compressed preview, getUpPicJurisdiction fetches temporary STS credentials from the app
 * server, and upImage uploads the file to OSS, setting groupPicPath only when the upload succeeds.
 * Submit goes ahead only when both picture fields are set, the trimmed name is non-empty and the
 * agreement flag is true. NewGroup then creates a NIM advanced team and reports it to the app
 * server, whose reply is handled in onSuccess as request type 0.
 */
package com.telletia.adviser.iadviser.ui.customer;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamBeInviteModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.constant.VerifyTypeEnum;
import com.netease.nimlib.sdk.team.model.CreateTeamResult;
import com.yanzhenjie.album.Album;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.base.BaseActivity;
import com.telletia.adviser.iadviser.ui.chat.ChatRoomInfoActivity;
import com.telletia.adviser.iadviser.ui.my.CustomerServiceActivity;
import com.telletia.adviser.iadviser.ui.weight.CircleImageView;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.ImageYaSuo;
import com.telletia.adviser.iadviser.utils.OkHttpUtils;
import com.telletia.adviser.iadviser.utils.SPUtils;
import com.telletia.adviser.iadviser.utils.ToastUtils;

import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 新建群组页面
 */
public class NewGroupActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.NewGroupPic)
    CircleImageView NewGroupPic;
    @BindView(R.id.NewGroupNameEdit)
    EditText NewGroupNameEdit;
    @BindView(R.id.IAgreedItImage)
    ImageView IAgreedItImage;
    @BindView(R.id.IAgreedItLay)
    LinearLayout IAgreedItLay;
    @BindView(R.id.NewGroupCommit)
    TextView NewGroupCommit;
    @BindView(R.id.IAgreedItText)
    TextView IAgreedItText;
    /**
     * groupPicUrl holds the local file path of the picked image, and groupPicPath holds the object
     * key after a successful upload. The three credential fields are filled by
     * getUpPicJurisdiction and read by upImage. time is shared between upImage and its completion
     * callback, so the stored key names the same object that was uploaded.
     */
    String groupPicPath, groupPicUrl, maccessKeyId, maccessKeySecret, mecurityToken, time;
    /**
     * Agreement starts accepted, and each tap on IAgreedItLay flips it and swaps the checkbox
     * image to match.
     */
    boolean IIAgreedIt = true;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_newgroup;
    }

    @Override
    protected void getIntents() {

    }

    @Override
    protected void setListener() {
        // All four clickable views route to onClick, which tells them apart by view id.
        IAgreedItLay.setOnClickListener(this);
        NewGroupCommit.setOnClickListener(this);
        NewGroupPic.setOnClickListener(this);
        IAgreedItText.setOnClickListener(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onSuccess(int requestTyep, String result) {
        // Only request type 0 is handled, matching the postAsynHttp(0, ...) call in NewGroup;
        // other types fall through with no action.
        switch (requestTyep) {
            case 0://新建群组
                try {
                    ToastUtils.showLongToast("群新建成功~~");
                    sendBroadcast(new Intent(Finals.ShuaXinGuWen));
                    Intent intent = new Intent(NewGroupActivity.this, ChatRoomInfoActivity.class);
                    // The reply must carry a tid field, which becomes the sessionId of the group
                    // info screen. If it is missing, the toast and broadcast have already gone
                    // out, but the JSONException skips the navigation and finish, so the user
                    // stays on this screen.
                    intent.putExtra("sessionId", new JSONObject(result).getString("tid"));
                    startActivity(intent);
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void onFail(int requestTyep) {
        // Any request reported as failed shows the same network error toast, whatever its type.
        ToastUtils.showLongToast("网络请求失败,请检查网络链接");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.NewGroupPic://群头像
                // Opens the album picker with request code 10010 and a selection count of one,
                // tinted with the app's primary colors; the chosen image comes back through
                // onActivityResult.
                Album.startAlbum(this, 10010, 1, ContextCompat.getColor(this, R.color.colorPrimary), ContextCompat.getColor(this, R.color.colorPrimaryDark));
                break;
            case R.id.NewGroupCommit://提交
                // The checks run in the order picture, name, agreement, so only the first unmet
                // one is toasted. groupPicPath stays null until the OSS upload succeeds, so
                // tapping submit while an upload is still running, or after it failed, asks for a
                // picture again.
                if (null == groupPicUrl || null == groupPicPath) {
                    ToastUtils.showLongToast("请为小组选择一个头像~~");
                } else {
                    // A name made only of spaces counts as empty, although NewGroup sends the
                    // untrimmed text.
                    if (NewGroupNameEdit.getText().toString().trim().length() == 0) {
                        ToastUtils.showLongToast("请为小组设置一个名称~~");
                    } else {
                        if (!IIAgreedIt) {
                            ToastUtils.showLongToast("请同意本服务声明再新建小组~~");
                        } else {
                            NewGroup();
                        }
                    }
                }
                break;
            case R.id.IAgreedItLay://是否同意
                if (IIAgreedIt) {
                    IIAgreedIt = false;
                    IAgreedItImage.setImageResource(R.mipmap.xiangce_weixuan);
                } else {
                    IIAgreedIt = true;
                    IAgreedItImage.setImageResource(R.mipmap.xiangce_xuanzhong);
                }
                break;
            case R.id.IAgreedItText:
                // Opens CustomerServiceActivity with the statement's address and title passed as
                // extras.
                startActivity(new Intent(this, CustomerServiceActivity.class)
                        .putExtra("url", "http://www.service-site.example/app/wapdispatch/Service-statement.html")
                        .putExtra("title", "服务声明"));
                break;
        }
    }

    /**
     * 选择图片
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result that carries data is treated as a picked image, whatever the request or
        // result code. Each new pick replaces groupPicUrl and starts a fresh credential request
        // and upload, so whichever upload completes last sets groupPicPath.
        if (null != data) {
            groupPicUrl = Album.parseResult(data).get(0);
            Bitmap bm = BitmapFactory.decodeFile(groupPicUrl);
            // The preview shows a compressed copy made by ImageYaSuo.comp, while upImage uploads
            // the original file at groupPicUrl.
            NewGroupPic.setImageBitmap(ImageYaSuo.comp(bm));
            getUpPicJurisdiction();
        }
    }

    /**
     * 获取图片上传权限
     */
    private void getUpPicJurisdiction() {
        // The stored user token authenticates the request for temporary upload credentials.
        RequestBody body = new FormBody.Builder()
                .add("token", SPUtils.getString("userToken"))
                .build();
        OkHttpUtils okHttpUtils = new OkHttpUtils();
        okHttpUtils.getOnResponse(new OkHttpUtils.OnResponse() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // Only code 1 stores the credentials and starts the upload. Any other code, a
                    // JSON parse error or a network failure ends the chain without a message and
                    // leaves groupPicPath unchanged.
                    if (object.getInt("code") == 1) {
                        maccessKeyId = object.getString("AccessKeyId");
                        maccessKeySecret = object.getString("AccessKeySecret");
                        mecurityToken = object.getString("SecurityToken");
                        upImage();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(IOException e) {

            }
        });
        okHttpUtils.postAsynHttp(Finals.HTTP_URL_GEWEN + "common/returnSTSsign", body, this);
    }

    /**
     * 上传群图
     */
    private void upImage() {
        // The current time in milliseconds becomes the last segment of the object key, giving the
        // upload a fresh name under the user's groupPic folder.
        time = System.currentTimeMillis() + "";
        String endpoint = "https://oss-cn-shanghai.aliyuncs.com";
        // The STS key pair and token from getUpPicJurisdiction sign this request, and a new OSS
        // client is built for every upload.
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(maccessKeyId, maccessKeySecret, mecurityToken);
        OSS oss = new OSSClient(this, endpoint, credentialProvider);
        //构造上传请求
        PutObjectRequest put = new PutObjectRequest("iyouwen-1", "img_appuser/" + SPUtils.getString("userBianMa", "idgetshibai") + "/groupPic/" + time, groupPicUrl);
// 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // Progress is only logged and is not shown to the user.
                Log.e("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The key is rebuilt from the same time and user code as the request, and it is
                // set only here, which is what unblocks the picture check in onClick. The
                // thread-aware toast variant is used because this is an SDK callback rather than a
                // UI event.
                groupPicPath = "img_appuser/" + SPUtils.getString("userBianMa", "idgetshibai") + "/groupPic/" + time;
                ToastUtils.showSingleLongToastOnThread("图片上传成功~~");
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                ToastUtils.showSingleLongToastOnThread("图片上传失败~~");
            }
        });
    }

    /**
     * 新建群组
     */
    private void NewGroup() {
        // Creates an advanced NIM team with the typed name, the uploaded object key as its icon,
        // free joining and no approval for invitees. It adds a fixed welcome message and passes
        // null as the member list.
        TeamTypeEnum type = TeamTypeEnum.Advanced;
        HashMap<TeamFieldEnum, Serializable> fields = new HashMap<>();
        fields.put(TeamFieldEnum.Name, NewGroupNameEdit.getText().toString());
        // 添加团队验证方式
        fields.put(TeamFieldEnum.VerifyType, VerifyTypeEnum.Free);
        // 添加可选字段
        fields.put(TeamFieldEnum.ICON, groupPicPath);
        fields.put(TeamFieldEnum.BeInviteMode, TeamBeInviteModeEnum.NoAuth);
        NIMClient.getService(TeamService.class).createTeam(fields, type, "欢迎加入该群,请遵守该群规章制度", null)
                .setCallback(new RequestCallback<CreateTeamResult>() {
                    @Override
                    public void onSuccess(CreateTeamResult result) {
                        // Once NIM has created the team, its icon, name and id are posted to the
                        // app server with the user token, and the reply arrives in onSuccess as
                        // request type 0.
                        RequestBody body = new FormBody.Builder()
                                .add("token", SPUtils.getString("userToken"))
                                .add("icon", result.getTeam().getIcon())
                                .add("tname", result.getTeam().getName())
                                .add("tid", result.getTeam().getId())
                                .build();
                        postAsynHttp(0, Finals.HTTP_URL + "customer/createGroup", body);
                    }

                    @Override
                    public void onFailed(int code) {
                        // The NIM error code is appended to the toast, while exceptions in
                        // onException show nothing.
                        ToastUtils.showLongToast("新建群聊失败" + code);
                    }

                    @Override
                    public void onException(Throwable exception) {

                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields by way of NewGroupActivity_ViewBinding after the base
        // onCreate has run.
        ButterKnife.bind(this);
    }
}
