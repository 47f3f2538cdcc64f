/*
 * Shows the students fetched from the server for the token stored under userToken, and invites the
 * ones tapped into the NIM team passed in the intent. getMyAllStudent posts request 0; onSuccess
 * parses the reply and builds the adapter around addList, the same list onItemClick toggles, so
 * taps appear once the adapter is notified. The AddStudentJoin button maps tapped positions to
 * student numbers and hands them to LarenJinQun, which calls TeamService.addMembers and, on
 * success, broadcasts Finals.GROUPINFO and closes.
 */
package com.telletia.adviser.iadviser.ui.chat;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.adapter.AllStudentAdapter;
import com.telletia.adviser.iadviser.base.BaseActivity;
import com.telletia.adviser.iadviser.bean.AllStudentBean;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.GsonUtils;
import com.telletia.adviser.iadviser.utils.SPUtils;
import com.telletia.adviser.iadviser.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public class AllMyStudentActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    @BindView(R.id.AddStudentJoin)
    TextView AddStudentJoin;
    @BindView(R.id.myallstudentList)
    ListView myallstudentList;
    @BindView(R.id.allMyStuEdit)
    EditText allMyStuEdit;
    @BindView(R.id.chaunyonghuLay)
    LinearLayout chaunyonghuLay;
    AllStudentAdapter allStudentAdapter;
    /**
     * Row positions currently selected, in tap order; the same list object is given to the
     * adapter.
     */
    List<Integer> addList;
    AllStudentBean allStudentBean;
    /**
     * Student numbers passed to addMembers, rebuilt from addList on each button press.
     */
    List<String> ids;
    Team team;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_allmystudent;
    }

    @Override
    protected void getIntents() {
        team = (Team) getIntent().getSerializableExtra("team");
    }

    @Override
    protected void setListener() {
        AddStudentJoin.setOnClickListener(this);
        myallstudentList.setOnItemClickListener(this);
    }

    @Override
    protected void initView() {
        addList = new ArrayList<>();
        ids = new ArrayList<>();
        chaunyonghuLay.setVisibility(View.GONE);
        getMyAllStudent();
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.AddStudentJoin:
                // ids is cleared first so repeated presses don't accumulate numbers. For example
                // addList [3, 0] yields the numbers of data rows 3 and 0, in that order.
                if (addList.size() == 0) {
                    ToastUtils.showLongToast("请选择您要邀请的好友");
                } else {
                    ids.clear();
                    for (int i = 0; i < addList.size(); i++) {
                        ids.add(allStudentBean.getData().get(addList.get(i)).getNumber());
                    }
                    LarenJinQun();
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Toggles the position. indexOf is passed to remove so the int call removes by index: for
        // addList [3, 0], tapping row 0 finds index 1 and leaves [3], whereas remove(position)
        // would take the element at index 0.
        if (addList.indexOf(position) == -1) {
            addList.add(position);
        } else {
            addList.remove(addList.indexOf(position));
        }
        allStudentAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onSuccess(int requestType, String data) {
        switch (requestType) {
            // Request type 0 matches the call in getMyAllStudent. Each reply builds a new adapter
            // that still holds the same addList.
            case 0:
                allStudentBean = GsonUtils.getInstance().fromJson(data, AllStudentBean.class);
                allStudentAdapter = new AllStudentAdapter(addList, allStudentBean);
                myallstudentList.setAdapter(allStudentAdapter);
                break;
        }
    }

    @Override
    protected void onFail(int requestTyep) {
    }

    private void getMyAllStudent() {
        RequestBody formBody = new FormBody.Builder()
                .add("token", SPUtils.getString("userToken"))
                .build();
        postAsynHttp(0, Finals.HTTP_URL + "customer/searchMyStu", formBody);
    }


    private void LarenJinQun() {
        // Needs the team extra from getIntents and ids already filled with the chosen numbers.
        NIMClient.getService(TeamService.class).addMembers(team.getId(), ids).setCallback(new RequestCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> param) {
                ToastUtils.showToast("邀请成功");
                sendBroadcast(new Intent(Finals.GROUPINFO));
                finish();
            }

            @Override
            public void onFailed(int code) {
                Log.e("11111111", code + "");
                // Code 810 is handled like success, with a toast saying the invitation was sent
                // and awaits confirmation; every other code shows a failure toast and keeps the
                // screen open.
                if (code == 810) {
                    ToastUtils.showToast("邀请成功,等待对方确认");
                    sendBroadcast(new Intent(Finals.GROUPINFO));
                    finish();
                } else {
                    ToastUtils.showToast("邀请失败");
                }
            }

            @Override
            public void onException(Throwable exception) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
