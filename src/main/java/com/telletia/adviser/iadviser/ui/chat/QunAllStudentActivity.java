/*
 * Lists the members of the NIM team passed in as "qunJianjieBean" and lets the user filter them by
 * name or account and remove selected ones. initData calls getUserInGroup, which queries the
 * member list, keeps the accounts still in the team, and hands them to getUserList. getUserList
 * fetches their user info into nimUserInfos and the adapter. The 管理 button enters delete mode, row
 * taps toggle positions in ids, and a second press removes the matching accounts through
 * TeamService. On success the list is reloaded and a Finals.GROUPINFO broadcast is sent. Typing in
 * the search box re-filters nimUserInfos and clears any selection.
 */
package com.telletia.adviser.iadviser.ui.chat;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.adapter.QunStudentAdapter;
import com.telletia.adviser.iadviser.base.BaseActivity;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 群全部成员
 */

public class QunAllStudentActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener, TextWatcher {
    /**
     * Toggles delete mode. Its label reads 管理 outside delete mode and 移除 inside it.
     */
    @BindView(R.id.AddStudentJoin)
    TextView AddStudentJoin;
    @BindView(R.id.myallstudentList)
    ListView myallstudentList;
    @BindView(R.id.allMyStuEdit)
    EditText allMyStuEdit;

    Team team;
    /**
     * True while rows can be selected for removal. onItemClick ignores taps while it is false, and
     * searchUserByName passes it to the adapter so that a refresh keeps the current mode.
     */
    boolean isDel = false;//是否删除
    /**
     * ids holds tapped row positions, and onClick resolves each one against the rows shown
     * (the filtered list when a name is typed).
     * Positions stay unique because onItemClick toggles them.
     */
    List<Integer> ids;
    QunStudentAdapter qunStudentAdapter;
    /**
     * Full member info from the last successful fetch. searchUserByName filters copies of it into
     * the adapter and never changes this list.
     */
    List<NimUserInfo> nimUserInfos;


    @Override
    protected int getLayoutID() {
        return R.layout.activity_allmystudent;
    }

    @Override
    protected void getIntents() {
        // Every NIM call in this class uses team.getId(), so this extra must be present before
        // initData runs.
        team = (Team) getIntent().getSerializableExtra("qunJianjieBean");
    }

    @Override
    protected void setListener() {
        myallstudentList.setOnItemClickListener(this);
        AddStudentJoin.setOnClickListener(this);
        allMyStuEdit.addTextChangedListener(this);

    }

    @Override
    protected void initView() {
        ids = new ArrayList<>();
        AddStudentJoin.setText("管理");
    }

    @Override
    protected void initData() {
        getUserInGroup();

    }

    @Override
    protected void onSuccess(int requestType, String data) {
        switch (requestType) {
            case 0:
                ToastUtils.showLongToast("删除成功~");
                Intent intent = new Intent();
                setResult(RESULT_OK, intent); //返回的结果码，结果码可自定义。
                finish();
                break;
        }
    }

    @Override
    protected void onFail(int requestTyep) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.AddStudentJoin:
                // Until the first member fetch succeeds there is no adapter, so the button does
                // nothing.
                if (qunStudentAdapter == null) {
                    break;
                }
                if (!isDel) {
                    isDel = true;
                    AddStudentJoin.setText("移除");
                    qunStudentAdapter.setVisibility(true);
                } else {
                    // A second press with nothing selected just leaves delete mode.
                    if (ids == null || ids.size() == 0) {
                        AddStudentJoin.setText("管理");
                        isDel = false;
                        ids.clear();
                        qunStudentAdapter.setVisibility(false);
                    } else {
                        Log.e("11111", ids.toString());
                        List<String> list = new ArrayList<>();
                        // Each stored position is looked up in the adapter's current rows to get
                        // its account. Searching and a successful removal both clear ids, so the
                        // positions refer to the rows currently shown.
                        for (int i = 0; i < ids.size(); i++) {
                            Log.e("22222", ((NimUserInfo) qunStudentAdapter.getItem(ids.get(i))).getAccount());
                            list.add(((NimUserInfo) qunStudentAdapter.getItem(ids.get(i))).getAccount());
                        }
                        if (list.size() > 0) {
                            delStudent(list);
                        } else {
                            Log.e("都没选人", "你删除个屁啊");
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Outside delete mode, taps do nothing.
        if (isDel) {
            // indexOf boxes i and finds it by value, but remove is handed that found index, so it
            // removes by place in ids. For example, with ids [3, 0], tapping row 0 finds index 1
            // and leaves [3].
            if (ids.indexOf(i) == -1) {
                ids.add(i);
            } else {
                ids.remove(ids.indexOf(i));
            }
            qunStudentAdapter.isDels(i + "");
        }
    }

    private void delStudent(List<String> account) {
        // On success the mode and selection are reset before members are reloaded, so the reloaded
        // rows start unselected, and then Finals.GROUPINFO is broadcast. The failure and exception
        // callbacks are empty, so the mode and the selections stay as they were.
        NIMClient.getService(TeamService.class).removeMembers(team.getId(), account).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                AddStudentJoin.setText("管理");
                isDel = false;
                ids.clear();
                qunStudentAdapter.setVisibility(false);
                ToastUtils.showToast("删除成功");
                getUserInGroup();
                sendBroadcast(new Intent(Finals.GROUPINFO));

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
     * 获取该群成员信息
     */
    private void getUserInGroup() {
        // Only members whose isInTeam is true are kept. If none are, getUserList is not called and
        // the list keeps its previous contents. Failures and exceptions are dropped without any
        // message.
        NIMClient.getService(TeamService.class).queryMemberList(team.getId()).setCallback(new RequestCallback<List<TeamMember>>() {
            @Override
            public void onSuccess(List<TeamMember> members) {
                List<String> accounts = new ArrayList<>();
                for (int i = 0; i < members.size(); i++) {
                    if (members.get(i).isInTeam()) {
                        accounts.add(members.get(i).getAccount());
                    }
                }
                if (accounts.size() != 0) {
                    getUserList(accounts);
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

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit and filters on the full current text of the box.
        searchUserByName(allMyStuEdit.getText().toString());
    }

    /**
     * 获取student信息
     *
     * @param accounts
     */
    private void getUserList(List<String> accounts) {
        NIMClient.getService(UserService.class).fetchUserInfo(accounts).setCallback(new RequestCallback<List<NimUserInfo>>() {
            @Override
            public void onSuccess(List<NimUserInfo> param) {
                if (nimUserInfos != null) {
                    nimUserInfos = null;
                }
                nimUserInfos = param;
                if (qunStudentAdapter == null) {
                    qunStudentAdapter = new QunStudentAdapter(nimUserInfos);
                    myallstudentList.setAdapter(qunStudentAdapter);
                } else {
                    qunStudentAdapter.shuaxin(nimUserInfos);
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

    /**
     * 全局變量*搜索出*指定名字的*用戶組
     *
     * @param userName
     */
    private void searchUserByName(String userName) {
        // A member matches when the query is a substring of the name or equals the account
        // exactly. With query "an", name "Dan" matches. An account equal to "an" is added only if
        // that member was not already added by name, so nobody appears twice.
        List<NimUserInfo> nimUserInfossearch = new ArrayList<>();
        // Before the first fetch there is nothing to filter, and the adapter is left untouched.
        // nimUserInfos and the adapter are set in the same callback, so the adapter exists
        // whenever this branch runs.
        if (nimUserInfos != null) {
            for (int i = 0; i < nimUserInfos.size(); i++) {
                if (nimUserInfos.get(i).getName().indexOf(userName) != -1) {
                    nimUserInfossearch.add(nimUserInfos.get(i));
                }
                if (nimUserInfos.get(i).getAccount().equals(userName)) {
                    if (nimUserInfossearch.indexOf(nimUserInfos.get(i)) == -1) {
                        nimUserInfossearch.add(nimUserInfos.get(i));
                    }
                }
            }
            // The selected positions referred to the old rows, so they are dropped before the
            // adapter gets the filtered list. setVisibility then reapplies the current delete
            // mode.
            ids.clear();
            qunStudentAdapter.shuaxin(nimUserInfossearch);
            qunStudentAdapter.setVisibility(isDel);
        }

    }
}
