/*
 * Lets the user search groups by name and open the one they pick. Tapping findGroupTextView posts
 * the entered name to the chatGroupQuery endpoint. onSuccess parses the reply into findGroupBean
 * and shows it with FindGroupAdapter02. Tapping a result asks the NIM team service about that
 * team. Depending on whether the user is already a member, it opens either the team chat or
 * ChatRoomAddActivity.
 */
package com.telletia.adviser.iadviser.ui.customer;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.adapter.FindGroupAdapter02;
import com.telletia.adviser.iadviser.base.BaseActivity;
import com.telletia.adviser.iadviser.bean.FindGroupBean;
import com.telletia.adviser.iadviser.ui.chat.ChatActivity;
import com.telletia.adviser.iadviser.ui.chat.ChatRoomAddActivity;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.GsonUtils;
import com.telletia.adviser.iadviser.utils.SPUtils;
import com.telletia.adviser.iadviser.utils.ToastUtils;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public class FindGroupActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    @BindView(R.id.findGroupTextView)
    TextView findGroupTextView;
    @BindView(R.id.findGroupEditText)
    EditText activity_findgroup;
    @BindView(R.id.findGroupListView)
    ListView findGroupListView;


    @Override
    protected int getLayoutID() {
        return R.layout.activity_findgroup;
    }

    @Override
    protected void getIntents() {

    }

    @Override
    protected void setListener() {
        findGroupTextView.setOnClickListener(this);
        findGroupListView.setOnItemClickListener(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {


    }

    @Override
    protected void onSuccess(int requestType, String data) {
        switch (requestType) {

            case 0:
                findGroupBean = GsonUtils.getInstance().fromJson(data, FindGroupBean.class);
                // On an empty result a toast is shown and any earlier results are cleared from the
                // list.
                if (findGroupBean.getData().size() == 0) {

                    findGroupListView.setAdapter(null);
                    ToastUtils.showToast("暂未查到该群组");
                } else {

                    findGroupListView.setAdapter(new FindGroupAdapter02(findGroupBean));
                }
                break;

            default:
                break;

        }

    }

    @Override
    protected void onFail(int requestTyep) {

    }

    /**
     * Latest search result. onItemClick reads the tapped row's tid and creator from it by
     * position, so it must match what the list shows.
     */
    FindGroupBean findGroupBean;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.findGroupTextView:
                // An empty name shows a toast and sends no request.
                if (activity_findgroup.getText().toString().length() == 0) {

                    ToastUtils.showToast("请输入小组名称");
                    return;
                }

                // Requests page index 0 with page size 10 for groups matching tname, authenticated
                // by the stored token.
                RequestBody requestBody = new FormBody.Builder().add("token", SPUtils.getString("userToken")).add("pagesize", "10").add("pageindex", "0").add("tname", activity_findgroup.getText().toString()).build();

                // Request type 0 routes the reply to the case 0 branch of onSuccess.
                postAsynHttp(0, Finals.HTTP_URL_GEWEN + "homepage/chatGroupQuery", requestBody);


                break;


        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // position is final because the anonymous callback reads it later to fetch the tid and
        // creator again.
        NIMClient.getService(TeamService.class).queryTeam(findGroupBean.getData().get(position).getTid()).setCallback(new RequestCallback<Team>() {
            @Override
            public void onSuccess(Team param) {
                // Members go straight to the team chat. Others get ChatRoomAddActivity with the
                // team id and its creator.
                if (param.isMyTeam()) {
                    Intent intent = new Intent(FindGroupActivity.this, ChatActivity.class);
                    intent.putExtra("sessionId", findGroupBean.getData().get(position).getTid());
                    intent.putExtra("sessionTypeEnum", SessionTypeEnum.Team);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(FindGroupActivity.this, ChatRoomAddActivity.class);
                    intent.putExtra("sessionId", findGroupBean.getData().get(position).getTid());
                    intent.putExtra("creator", findGroupBean.getData().get(position).getCreator());

                    startActivity(intent);

                }


            }

            // On failure or exception no screen is opened.
            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });


    }
}
