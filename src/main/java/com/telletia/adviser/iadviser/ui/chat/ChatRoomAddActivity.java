/*
 * Shows a team's icon, name, member count and introduction, and sends a join request when the add
 * button is tapped. The team id comes from the "sessionId" extra and the owner name from the
 * "creator" extra. initData loads the team through TeamService.searchTeam, and the click path
 * calls applyJoinTeam with the same id.
 */
package com.telletia.adviser.iadviser.ui.chat;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.base.BaseActivity;
import com.telletia.adviser.iadviser.ui.weight.CircleImageView;
import com.telletia.adviser.iadviser.utils.ToastUtils;

public class ChatRoomAddActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.chatroom_pic)
    CircleImageView chatroomPic;
    @BindView(R.id.chatroom_name)
    TextView chatroomName;
    @BindView(R.id.chatroom_num)
    TextView chatroomNum;
    @BindView(R.id.chatroom_qz_name)
    TextView chatroomQzName;
    @BindView(R.id.chatroom_jianjie)
    TextView chatroomJianjie;
    @BindView(R.id.chatroom_add)
    TextView chatroomAdd;

    /**
     * Team id passed to both searchTeam and applyJoinTeam.
     */
    String sessionId;
    /**
     * Shown as the owner name exactly as received; it is not compared with the fetched team.
     */
    String creator;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_chatroomadd;
    }

    @Override
    protected void getIntents() {
        sessionId = getIntent().getStringExtra("sessionId");
        creator = getIntent().getStringExtra("creator");
    }

    @Override
    protected void setListener() {
        chatroomAdd.setOnClickListener(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        getGroupInfo();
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
            case R.id.chatroom_add:
                shengqingjiaqun();
                break;
        }
    }

    /**
     * Fills the views only on success; on failure or exception they keep their layout defaults.
     * The member count gets "人" appended, so 12 shows as "12人", and the icon value is handed to
     * Glide as given.
     */
    private void getGroupInfo() {
        NIMClient.getService(TeamService.class).searchTeam(sessionId).setCallback(new RequestCallback<Team>() {
            @Override
            public void onSuccess(Team param) {
                Glide.with(ChatRoomAddActivity.this).load(param.getIcon()).into(chatroomPic);
                chatroomName.setText(param.getName());
                chatroomNum.setText(param.getMemberCount() + "人");
                chatroomQzName.setText(creator);
                chatroomJianjie.setText(param.getIntroduce());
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
     * Applies to join with a fixed postscript. onSuccess and onFailed each show a toast with their
     * own text, while an exception shows nothing. Repeated taps send repeated requests.
     */
    private void shengqingjiaqun() {
        NIMClient.getService(TeamService.class).applyJoinTeam(sessionId,"加群申请~~").setCallback(new RequestCallback<Team>() {
            @Override
            public void onSuccess(Team param) {
                ToastUtils.showSingleLongToast("申请成功~~");
            }

            @Override
            public void onFailed(int code) {
                ToastUtils.showSingleLongToast("申请成功,等待群主同意~~~");
            }

            @Override
            public void onException(Throwable exception) {

            }
        });
    }

}
