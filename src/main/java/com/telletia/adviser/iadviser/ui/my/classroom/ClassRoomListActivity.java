/*
 * Shows the user's classrooms in a paged list of ten per page, and handles the actions the list
 * adapter raises: a student dialog for calling or messaging, cancelling a class, and opening a
 * room. Every server call goes through postAsynHttp with an integer type, and onSuccess and onFail
 * switch on it. Type 1 replaces the list, 2 appends a page, 3 reloads page 0 after a cancellation,
 * and 6 starts ClassRoomActivity. Entering a room takes two steps: the adapter callback stores the
 * room details in fields, and the type 6 response reads them back into the intent.
 */
package com.telletia.adviser.iadviser.ui.my.classroom;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.adapter.ClassRoomListAdapter;
import com.telletia.adviser.iadviser.adapter.RecycleNoticeStudentAdapter;
import com.telletia.adviser.iadviser.base.BaseActivity;
import com.telletia.adviser.iadviser.bean.ClassRoomListBean;
import com.telletia.adviser.iadviser.ui.weight.PullToRefreshView;
import com.telletia.adviser.iadviser.utils.AppUtils;
import com.telletia.adviser.iadviser.utils.Finals;
import com.telletia.adviser.iadviser.utils.GsonUtils;
import com.telletia.adviser.iadviser.utils.OnlineStateEventManager;
import com.telletia.adviser.iadviser.utils.SPUtils;
import com.telletia.adviser.iadviser.utils.ToastUtils;
import com.telletia.adviser.iadviser.utils.WindowBackgroundUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public class ClassRoomListActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener, View.OnClickListener, RecycleNoticeStudentAdapter.onNoticeStudentMethodListener {
    @BindView(R.id.list_classroom)
    ListView listClassroom;
    @BindView(R.id.refresh_layout)
    PullToRefreshView refreshLayout;
    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    /**
     * Zero-based page index sent as pageindex; reset to 0 on refresh and resume, and advanced by
     * footer loads.
     */
    private int pager = 0;
    /**
     * Type that loadMessage posts with: 1 for a header refresh, 2 for a footer load.
     */
    private int requestType = 1;
    /**
     * These room details are saved by onIntoClassRoom and read only when the openRoom response
     * arrives, so another room tap before then overwrites them.
     */
    private String roomId = "";
    private String title = "";
    private String subvideoids = "";
    private String userids = "";
    private String endTime = "";
    private String startTime = "";
    private String videotype = "";
    private String videThumbnail = "";
    private String videoTime = "";
    private boolean isOnevsOne = false;
    private int videoid = -1, user_id = -1;
    private List<String> subIdsList;
    private ClassRoomListBean listBean;
    private ClassRoomListAdapter listAdapter;
    /**
     * The student dialog currently shown; onClick, toPhone and toSMS dismiss it and are reachable
     * only from its views.
     */
    private Dialog dialog;
    /**
     * Student list for the room being opened, with the current user at index 0; passed on as a
     * Serializable extra, so the list must be serializable.
     */
    private List<ClassRoomListBean.DataBean.StuarrayBean> studentArray;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_classroom_list;
    }

    @Override
    protected void getIntents() {

    }

    @Override
    protected void setListener() {
        // Requires listAdapter to have been created by initView.
        listAdapter.setOnItemNoticeStudentListener(new ClassRoomListAdapter.onItemNoticeStudentListener() {
            @Override
            public void onNoticeStudent(List<ClassRoomListBean.DataBean.StuarrayBean> message) {
                // Any dialog still open is dismissed before a new one replaces the field, so the
                // old one's dismiss listener restores the background.
                if (dialog != null) {
                    dialog.dismiss();
                }
                showNoticeStudentDialog(message);
            }

            @Override
            public void oCcancellation(String userids, String videoid, String logtime, String logendtime, String subvideoids, String roomid) {
                RequestBody body = new FormBody.Builder()
                        .add("token", SPUtils.getString("userToken"))
                        .add("userids", userids)
                        .add("videoid", videoid)
                        .add("starttime", logtime)
                        .add("endtime", logendtime)
                        .add("subvideoids", subvideoids)
                        .add("roomid", roomid)
                        .build();
                // Type 3: on success the list is fetched again from page 0.
                postAsynHttp(3, Finals.HTTP_URL + "my/cancleClasslog", body);
            }

            @Override
            public void onIntoClassRoom(String roomId, boolean isOnevsOne, int videoid, String userId, String title,
                                        List<ClassRoomListBean.DataBean.StuarrayBean> stuarray, String subvideoids, String userids,
                                        String videotype, String videThumbnail, String videoTime, String endTime, String startTime, List<String> subIdsList) {
                // Devices below API level 21 get only a toast; nothing is stored or sent.
                if (AppUtils.getSDKVersion() < 21) {
                    ToastUtils.showSingleToast("该手机版本过低无法使用该功能，请使用android5.0版本以上的手机！");
                } else {
                    ClassRoomListActivity.this.videotype = videotype;
                    ClassRoomListActivity.this.roomId = roomId;
                    ClassRoomListActivity.this.title = title;
                    ClassRoomListActivity.this.isOnevsOne = isOnevsOne;
                    ClassRoomListActivity.this.videoid = videoid;
                    ClassRoomListActivity.this.subIdsList = subIdsList;
                    ClassRoomListActivity.this.subvideoids = subvideoids;
                    ClassRoomListActivity.this.userids = userids;
                    ClassRoomListActivity.this.videThumbnail = videThumbnail;
                    ClassRoomListActivity.this.endTime = endTime;
                    ClassRoomListActivity.this.videoTime = videoTime;
                    ClassRoomListActivity.this.startTime = startTime;
                    // A null, empty or literal "null" userId becomes 0; any other value must be
                    // numeric, or Integer.parseInt throws NumberFormatException.
                    if (userId != null && !TextUtils.isEmpty(userId) && !"null".equals(userId)) {
                        user_id = Integer.parseInt(userId);
                    } else {
                        user_id = 0;
                    }
                    ClassRoomListBean.DataBean.StuarrayBean bean = new ClassRoomListBean.DataBean.StuarrayBean();
                    bean.state = 1;
                    bean.id = SPUtils.getString("id");
                    bean.number = SPUtils.getString("yunAccount");
                    bean.headimg = SPUtils.getString("userPic");
                    bean.phone = SPUtils.getString("phone");
                    bean.username = SPUtils.getString("username");
                    // The list passed in is changed in place: an entry for the current user, built
                    // from stored preferences with state 1, goes in at index 0 before the list is
                    // kept.
                    stuarray.add(0, bean);
                    studentArray = stuarray;
                    RequestBody body = new FormBody.Builder()
                            .add("token", SPUtils.getString("userToken"))
                            .add("roomid", roomId)
                            .build();
                    // Type 6: the room is opened on the server first, and ClassRoomActivity starts
                    // only when this request succeeds.
                    postAsynHttp(6, Finals.HTTP_URL + "my/openRoom", body);
                }
            }
        });
        refreshLayout.setOnHeaderRefreshListener(this);
        refreshLayout.setOnFooterRefreshListener(this);
    }

    @Override
    protected void initView() {
        tvHeaderTitle.setText("我的教室");
        listAdapter = new ClassRoomListAdapter();
        listClassroom.setAdapter(listAdapter);
    }

    @Override
    protected void initData() {

    }

    /**
     * Posts with the current pager and requestType, so callers set both first.
     */
    private void loadMessage() {
        RequestBody body = new FormBody.Builder()
                .add("token", SPUtils.getString("userToken"))
                .add("pagesize", "10")
                .add("pageindex", pager + "")
                .build();
        postAsynHttp(requestType, Finals.HTTP_URL + "my/myClassroom", body);
    }

    @Override
    protected void onResume() {
        // Every resume reloads page 0 as a refresh and resets pager, so a later footer load
        // continues from page 1.
        pager = 0;
        RequestBody body = new FormBody.Builder()
                .add("token", SPUtils.getString("userToken"))
                .add("pagesize", "10")
                .add("pageindex", "0")
                .build();
        postAsynHttp(1, Finals.HTTP_URL + "my/myClassroom", body);
        super.onResume();
    }

    @Override
    protected void onSuccess(int requestType, String data) {
        // Every response, including types 3 and 6, is parsed as ClassRoomListBean before the
        // switch.
        listBean = GsonUtils.getInstance().fromJson(data, ClassRoomListBean.class);
        switch (requestType) {
            case 1:
                listAdapter.onRefreshDate(listBean.data);
                refreshLayout.onHeaderRefreshComplete();
                break;
            case 2:
                listAdapter.onLoadMoreDate(listBean.data);
                refreshLayout.onFooterRefreshComplete();
                break;
            case 3:
                // The page index returns to 0 because the list is replaced, and the reload posts
                // type 1 so its result takes the refresh branch.
                pager = 0;
                RequestBody body = new FormBody.Builder()
                        .add("token", SPUtils.getString("userToken"))
                        .add("pagesize", "10")
                        .add("pageindex", "0")
                        .build();
                postAsynHttp(1, Finals.HTTP_URL + "my/myClassroom", body);
                break;
            case 6:
                Intent intent = new Intent(this, ClassRoomActivity.class);
                intent.putExtra("roomid", roomId);
                intent.putExtra("isOnevsOne", isOnevsOne);
                intent.putExtra("title", title);
                intent.putExtra("videoid", videoid);
                intent.putExtra("user_id", user_id);
                intent.putExtra("userids", userids);
                intent.putExtra("videotype", videotype);
                intent.putExtra("videoTime", videoTime);
                intent.putExtra("endTime", endTime);
                intent.putExtra("startTime", startTime);
                intent.putExtra("subvideoids", subvideoids);
                // The cast requires subIdsList to be an ArrayList or null.
                intent.putStringArrayListExtra("subIdsList", (ArrayList<String>) subIdsList);
                intent.putExtra("videThumbnail", videThumbnail);
                intent.putExtra("studentInfo", (Serializable) studentArray);
                startActivity(intent);
                OnlineStateEventManager.publishOnClassStateEvent();
                break;
        }
    }

    private void showNoticeStudentDialog(List<ClassRoomListBean.DataBean.StuarrayBean> message) {
        dialog = new Dialog(this, R.style.Theme_AudioDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_notice_student_layout, null);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_list);
        RecycleNoticeStudentAdapter studentAdapter = new RecycleNoticeStudentAdapter(this, message);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(studentAdapter);

        studentAdapter.setOnNoticeStudentMethodListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        dialog.setContentView(view);
        dialog.show();
        // The activity window dims to alpha 0.3 while the dialog shows; the dismiss listener
        // restores 1 however the dialog closes.
        WindowBackgroundUtils.backgroundAlpha(this, 0.3f);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                WindowBackgroundUtils.backgroundAlpha(ClassRoomListActivity.this, 1f);
            }
        });
    }

    @Override
    protected void onFail(int requestTyep) {
        // Example: pager 1 becomes 2 when the footer is pulled; if that load fails it returns to
        // 1, and the next pull asks for page 2 again. Both indicators are completed for every
        // type, so neither one stays visible.
        if (requestTyep == 2) {
            pager--;
        }
        refreshLayout.onHeaderRefreshComplete();
        refreshLayout.onFooterRefreshComplete();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // A pull-to-refresh restarts from page 0 as type 1, which replaces the list.
        pager = 0;
        requestType = 1;
        loadMessage();
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Advanced before the request; a failed load steps it back.
        pager++;
        requestType = 2;
        loadMessage();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dialog.dismiss();
                break;
        }
    }

    @Override
    public void toPhone(String phone) {
        dialog.dismiss();
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void toSMS(String phone) {
        dialog.dismiss();

        Uri smsToUri = Uri.parse("smsto:" + phone);
        Intent intentSMS = new Intent(Intent.ACTION_SENDTO, smsToUri);
        // Opens a messaging app addressed to the number, with an empty body.
        intentSMS.putExtra("sms_body", "");
        startActivity(intentSMS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("获取到了回调", "00000");
        // The path is read only from a successful result with data; it is logged and not used
        // further.
        if (data != null && resultCode == RESULT_OK) {
            String path = data.getStringExtra("path");
            Log.e("获取到了回调", "1111");
            Log.e("获取到了回调", path);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
