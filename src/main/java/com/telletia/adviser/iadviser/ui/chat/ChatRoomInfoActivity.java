/*
 * Shows a chat group's details and lets the user edit them. The group is looked up by the
 * sessionId extra through the IM SDK's TeamService, and setData fills the member count, id, name,
 * icon, introduction and two toggle icons, then fetches member profiles for the grid. Taps on the
 * rows open the name and introduction editors, flip the join-verification and mute settings, start
 * icon replacement or dismiss the group. Replacing the icon is a chain: getPic asks the server for
 * STS credentials (request 1), onSuccess hands them to UploadPic, and the upload's success goes
 * through the handler, which posts the new icon key to the server (request 2). Dismissing posts
 * request 3, and only its success calls dismissTeam, while a receiver registered in initView
 * reloads the group whenever Finals.GROUPINFO is broadcast.
 */
package com.telletia.adviser.iadviser.ui.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.constant.VerifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.adapter.QunXiangqingGridAdapter;
import com.telletia.adviser.iadviser.base.BaseActivity;
import com.telletia.adviser.iadviser.ui.weight.CircleImageView;
import com.telletia.adviser.iadviser.ui.weight.MyGrideView;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.ImageYaSuo;
import com.telletia.adviser.iadviser.utils.SPUtils;
import com.telletia.adviser.iadviser.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：群详情
 */
public class ChatRoomInfoActivity extends BaseActivity implements View.OnClickListener, BaseActivity.GetPic {
    /**
     * Grid of member profiles; a new adapter is set on it each time getUserList succeeds.
     */
    @BindView(R.id.chatroom_userPics)
    MyGrideView chatroomUserPics;
    @BindView(R.id.QunNum)
    TextView QunNum;
    /**
     * Its icon follows isGuanbi; tapping flips isGuanbi and pushes the matching join verification
     * type to the team.
     */
    @BindView(R.id.QunShenghe)
    ImageView QunShenghe;
    /**
     * Its icon follows isTixing, the team's mute choice.
     */
    @BindView(R.id.Qunxiaoxidaqao)
    ImageView Qunxiaoxidaqao;
    @BindView(R.id.QunId)
    TextView QunId;
    @BindView(R.id.QunName)
    TextView QunName;
    @BindView(R.id.QunIcon)
    CircleImageView QunIcon;
    /**
     * Tapping this or qunxiangqing_Qubainji opens the same editor under request code 10010.
     */
    @BindView(R.id.QunJianjie)
    TextView QunJianjie;
    @BindView(R.id.qunxiangqing_Qubainji)
    TextView qunxiangqing_Qubainji;
    @BindView(R.id.QunNameLay)
    LinearLayout QunNameLay;
    @BindView(R.id.QunIconLay)
    LinearLayout QunIconLay;
    @BindView(R.id.jiesanqunText)
    TextView jiesanqunText;
    @BindView(R.id.qunChengyuanLay)
    LinearLayout qunChengyuanLay;
    /**
     * Null until the first searchTeam succeeds, and until then the screens that onClick hands it
     * to don't open. setData reads it too.
     */
    Team team;
    /**
     * Team id from the intent, sent as tid to the server and passed to searchTeam, dismissTeam,
     * muteTeam and updateTeam; queryMemberList uses team.getId() instead.
     */
    String sessionId;
    /**
     * true stands for verify type Free and false for Apply; starts true and is overwritten from
     * the team in setData.
     */
    boolean isGuanbi = true;
    /**
     * Starts false, is set from team.mute() in setData and is flipped by each tap.
     */
    boolean isTixing = false;
    QunXiangqingGridAdapter qunXiangqingGridAdapter;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_chatroominfo;
    }

    @Override
    protected void getIntents() {
        sessionId = getIntent().getStringExtra("sessionId");
    }

    @Override
    protected void setListener() {
        qunxiangqing_Qubainji.setOnClickListener(this);
        QunNameLay.setOnClickListener(this);
        QunIconLay.setOnClickListener(this);
        jiesanqunText.setOnClickListener(this);
        QunShenghe.setOnClickListener(this);
        Qunxiaoxidaqao.setOnClickListener(this);
        QunJianjie.setOnClickListener(this);
        qunChengyuanLay.setOnClickListener(this);
    }

    @Override
    protected void initView() {

        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        IntentFilter groupInfo = new IntentFilter();
        groupInfo.addAction(Finals.GROUPINFO);
        groupInfo1 = new GroupInfo();
        registerReceiver(groupInfo1, groupInfo);
    }

    private GroupInfo groupInfo1;

    @Override
    protected void onDestroy() {
        unregisterReceiver(groupInfo1);
        super.onDestroy();
    }

    /**
     * Any Finals.GROUPINFO broadcast triggers a fresh searchTeam, so group edits made on other
     * screens show up here.
     */
    class GroupInfo extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            getGrunpData();
        }

    }

    /**
     * Local path of the picked image, set in getPic and read by UploadPic.
     */
    String picPath;
    /**
     * Storage key of the uploaded icon; it is set only in the upload's success callback.
     */
    String picUrl;
    /**
     * Stamped once per upload so the key sent with the file and the key stored in picUrl are built
     * from the same value.
     */
    String currentTime;

    @Override
    protected void initData() {
        getGrunpData();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.qunChengyuanLay:
                if (team == null) break;
                intent = new Intent(ChatRoomInfoActivity.this, QunAllStudentActivity.class);
                intent.putExtra("qunJianjieBean", team);
                startActivity(intent);
                break;
            case R.id.QunShenghe:
                // The flag is flipped before the call so the value passed is the new state; the
                // icon changes at once, before the server answers.
                if (isGuanbi) {
                    isGuanbi = false;
                } else {
                    isGuanbi = true;
                }
                setJoinGroupType(isGuanbi);
                break;
            case R.id.Qunxiaoxidaqao:
                // Same pattern as above: the new mute state is passed on, and the icon is swapped
                // immediately.
                if (isTixing) {
                    isTixing = false;
                } else {
                    isTixing = true;
                }
                GuanbiQunTixing(isTixing);
                break;
            case R.id.QunNameLay:
                if (team == null) break;
                // The editor's result comes back in onActivityResult under 10011.
                startActivityForResult(new Intent(this, SetQunName.class).putExtra("qunJianjieBean", team), 10011);
                break;
            case R.id.QunIconLay:
                // Both helpers come from BaseActivity; the chosen image arrives later through
                // getPic.
                choosePic(this, QunIcon);
                getCameraPic(this);
                break;
            case R.id.qunxiangqing_Qubainji:
                if (team == null) break;
                startActivityForResult(new Intent(this, SetQunJianjie.class).putExtra("qunJianjieBean", team), 10010);
                break;
            case R.id.QunJianjie:
                if (team == null) break;
                startActivityForResult(new Intent(this, SetQunJianjie.class).putExtra("qunJianjieBean", team), 10010);
                break;
            case R.id.jiesanqunText:
                // Dismissal goes to the app server first; the IM-side dismissTeam only runs once
                // request 3 succeeds.
                RequestBody formBody = new FormBody.Builder()
                        .add("token", SPUtils.getString("userToken"))
                        .add("tid", sessionId)
                        .build();
                postAsynHttp(3, Finals.HTTP_URL + "customer/removeChatgroup", formBody);
                break;
        }
    }

    @Override
    protected void onSuccess(int requestType, String data) {
        // 1 is the STS credential reply, 2 the icon update and 3 the server-side removal of the
        // group.
        switch (requestType) {
            case 1:
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(data);
                    // The credentials are kept in fields because UploadPic reads them there; a
                    // missing key throws JSONException, which is caught, so the upload never
                    // starts.
                    accessKeyId = jsonObject.getString("AccessKeyId");
                    accessKeySecret = jsonObject.getString("AccessKeySecret");
                    securityToken = jsonObject.getString("SecurityToken");
                    //上传图片
                    UploadPic();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                // With no picked bitmap held, the icon is refreshed by reloading the team;
                // otherwise the picked bitmap is shown at once, with no reload.
                if (bitmap == null) {
                    getGrunpData();
                } else {
                    QunIcon.setImageBitmap(bitmap);
                }
                break;
            case 3:
                // On success the recent-contact entry for the team is deleted, two broadcasts tell
                // other screens to refresh and close, and this screen finishes.
                NIMClient.getService(TeamService.class).dismissTeam(sessionId).setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        ToastUtils.showLongToast("解散成功~");
                        sendBroadcast(new Intent(Finals.ShuaXinGuWen));
                        //清空本地的缓存
                        NIMClient.getService(MsgService.class).deleteRecentContact2(sessionId, SessionTypeEnum.Team);
                        sendBroadcast(new Intent(Finals.FINISHACTIVITY));
                        finish();
                    }

                    @Override
                    public void onFailed(int code) {
                        ToastUtils.showLongToast("解散失败~" + code);
                    }

                    @Override
                    public void onException(Throwable exception) {

                    }
                });
                break;
        }


    }

    @Override
    protected void onFail(int requestTyep) {
    }

    //获取所选头像
    Bitmap bitmap;

    @Override
    public void getPic(Bitmap bitmaps, File file) {
        // A null file stops the chain; otherwise the bitmap is kept for display after request 2
        // and the path for UploadPic.
        if (file == null) {
            ToastUtils.showLongToast("图片获取失败~");
        } else {
            bitmap = bitmaps;
            //获取图片的绝对路径
            picPath = file.getAbsolutePath();
            //获取sts签名
            FormBody formBody = new FormBody.Builder().add("token", SPUtils.getString("userToken")).build();
            postAsynHttp(1, Finals.HTTP_URL_GEWEN + "common/returnSTSsign", formBody);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; the editors return the new text in the data extra, and only
        // the label changes here, while team stays as loaded until the next searchTeam.
        if (requestCode == 10010 && resultCode == -1) {
            if (data != null) {
                QunJianjie.setText(data.getStringExtra("data"));
            }
        }
        if (requestCode == 10011 && resultCode == -1) {
            if (data != null) {
                QunName.setText(data.getStringExtra("data"));
            }
        }
    }


    //获取群的数据
    private void getGrunpData() {
        // Asynchronous, and failures are ignored, so the screen keeps what it last showed. The
        // isDestroyed check stops setData from touching views after the activity is gone, since
        // the reply can arrive late.
        NIMClient.getService(TeamService.class).searchTeam(sessionId).setCallback(new RequestCallback<Team>() {
            @Override
            public void onSuccess(Team param) {
                if (isDestroyed()) {
                    return;
                }
                team = param;
                setData();
            }

            @Override
            public void onFailed(int code) {

            }

            @Override
            public void onException(Throwable exception) {

            }
        });
    }

    /**
     * Needs team to be non-null; it is called only from getGrunpData's success. Member loading
     * starts first and runs asynchronously while the fields below are filled.
     */
    private void setData() {
        //获取群成员
        getUserInGroup();
        //群的人数
        QunNum.setText(team.getMemberCount() + "人");
        //群id
        QunId.setText(team.getId());
        //群名字
        QunName.setText(team.getName());
        //头像url
        Glide.with(this).load(Finals.IMAGE_URL + team.getIcon()).into(QunIcon);
        //群介绍
        QunJianjie.setText(team.getIntroduce());
        // The qunxiangqing_Qubainji label is hidden once an introduction is present; this method
        // only ever hides it.
        if (QunJianjie.getText().toString().length() != 0) {
            qunxiangqing_Qubainji.setVisibility(View.GONE);
        }

        //消息免打扰
        isTixing = team.mute();
        if (isTixing) {
            Qunxiaoxidaqao.setImageResource(R.mipmap.qunxiaoxi_miandarao_guan);
        } else {
            Qunxiaoxidaqao.setImageResource(R.mipmap.xiaoximiandarao_btn);
        }
        //申请加入群聊状态
        switch (team.getVerifyType()) {
            case Apply:
                isGuanbi = false;
                QunShenghe.setImageResource(R.mipmap.xiaoximiandarao_btn);
                break;
            default:
                isGuanbi = true;
                QunShenghe.setImageResource(R.mipmap.qunxiaoxi_miandarao_guan);
                break;
        }
    }

    String accessKeyId;
    String accessKeySecret;
    String securityToken;

    //上传图片
    private void UploadPic() {
        // For example, a value of 1234 gives the key img_appuser/<yunAccount>/1234, both here and
        // in picUrl.
        currentTime = "" + System.currentTimeMillis();
        //图片空间
        String endpoint = "https://oss-cn-shanghai.aliyuncs.com";
        // Uses the credentials from request 1; a new client is built for every upload.
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);
        final OSS oss = new OSSClient(this, endpoint, credentialProvider);

        // The key joins the stored yunAccount (with the literal default when absent) and
        // currentTime; the body is the file ImageYaSuo.BitMapToFile builds from picPath.
        PutObjectRequest put = new PutObjectRequest("iyouwen-1", "img_appuser/" + SPUtils.getString("yunAccount", "idgetshibai") + "/" + currentTime, ImageYaSuo.BitMapToFile(picPath));

        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // Progress is only logged; the UI shows none.
                Log.e("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });

        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // Only the key is recorded here, and the server update is posted to the handler,
                // which runs it on the thread that created the handler.
                picUrl = "img_appuser/" + SPUtils.getString("yunAccount", "idgetshibai") + "/" + currentTime;
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                ToastUtils.showSingleLongToastOnThread("头像上传失败~~");

            }
        });
    }

    /**
     * Built with the no-argument constructor while the activity is created, so it uses that
     * thread's looper; message 0 is the only one handled, sent after a finished upload.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                if (picUrl == null) {
                    ToastUtils.showLongToast("图片上传失败~");
                }
                try {
                    // keyvalue is sent as a JSON array with one object, e.g.
                    // [{"icon":"img_appuser/<yunAccount>/1234"}]; the reply arrives in onSuccess
                    // as request 2.
                    JSONArray jsonArray = new JSONArray();
                    JSONObject jsonObject = new JSONObject();

                    jsonObject.put("icon", picUrl);
                    jsonArray.put(jsonObject);
                    RequestBody formBody = new FormBody.Builder()
                            .add("token", SPUtils.getString("userToken"))
                            .add("tid", sessionId)
                            .add("keyvalue", jsonArray.toString())
                            .build();
                    postAsynHttp(2, Finals.HTTP_URL + "customer/updateChatgroup", formBody);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    };

    //消息免打扰
    private void GuanbiQunTixing(boolean mute) {
        // true maps to notify type Mute, false to All; the call's result isn't observed, so the
        // icon changes whatever the outcome.
        NIMClient.getService(TeamService.class).muteTeam(sessionId, mute ? TeamMessageNotifyTypeEnum.Mute : TeamMessageNotifyTypeEnum.All);
        if (mute) {
            Qunxiaoxidaqao.setImageResource(R.mipmap.iv_beauty_unchecked);
        } else {
            Qunxiaoxidaqao.setImageResource(R.mipmap.xiaoximiandarao_btn);
        }
    }

    //申请加入群的状态
    private void setJoinGroupType(boolean isGuanbi) {
        VerifyTypeEnum verifyTypeEnum;
        // true selects Free and false Apply; the icon is set before the update is sent, and the
        // callback does nothing.
        if (isGuanbi) {
            verifyTypeEnum = VerifyTypeEnum.Free;
            QunShenghe.setImageResource(R.mipmap.qunxiaoxi_miandarao_guan);
        } else {
            QunShenghe.setImageResource(R.mipmap.xiaoximiandarao_btn);
            verifyTypeEnum = VerifyTypeEnum.Apply;
        }

        NIMClient.getService(TeamService.class).updateTeam(sessionId, TeamFieldEnum.VerifyType, verifyTypeEnum).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });

    }

    //获取群成员的账号
    private void getUserInGroup() {
        //获取群成员的 account

        NIMClient.getService(TeamService.class).queryMemberList(team.getId()).setCallback(new RequestCallback<List<TeamMember>>() {
            @Override
            public void onSuccess(List<TeamMember> members) {
                // Only accounts still in the team are kept; if none remain, no profile fetch is
                // made and the grid keeps its previous adapter.
                List<String> accounts = new ArrayList<>();
                for (int i = 0; i < members.size(); i++) {
                    if (members.get(i).isInTeam()) {
                        accounts.add(members.get(i).getAccount());
                    }
                }
                if (accounts.size() != 0) {
                    getUserList(accounts);//调用获取群组的用户的方法
                }

            }

            @Override
            public void onFailed(int code) {

            }

            @Override
            public void onException(Throwable exception) {

            }
        });
    }

    private void getUserList(List<String> accounts) {
        //获取群组成员的icon
        NIMClient.getService(UserService.class).fetchUserInfo(accounts).setCallback(new RequestCallback<List<NimUserInfo>>() {
            @Override
            public void onSuccess(List<NimUserInfo> param) {
                // A trailing null is appended, so the adapter gets one entry more than there are
                // profiles: 3 members give 4 items.
                param.add(null);
                qunXiangqingGridAdapter = new QunXiangqingGridAdapter(param);
                // The adapter also receives team as it was when this reply arrived.
                qunXiangqingGridAdapter.setTeamData(team);
                chatroomUserPics.setAdapter(qunXiangqingGridAdapter);
            }

            @Override
            public void onFailed(int code) {

            }

            @Override
            public void onException(Throwable exception) {

            }
        });
    }

}
