/*
 * Shows a classroom's member list and online head count, leaving the work to ClassRoomPresenter
 * and acting as its view. getInstence packs the room info, student list and video fields into
 * arguments, which initBundle unpacks. initView registers with EventBus and attaches the
 * presenter. initData then hands the presenter all the fields, asks for the online count and lets
 * it lay out the member RecyclerView. EventBus events arrive on the main thread and are routed by
 * their info string to presenter calls paired with count requests, and the presenter reports back
 * through setLineUserNum.
 */
package com.telletia.adviser.iadviser.ui.my.classroom.MemberFrgment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.base.BaseFragment;
import com.telletia.adviser.iadviser.bean.ClassRoomListBean;
import com.telletia.adviser.iadviser.eventbus.AppEventBus;
import com.telletia.adviser.iadviser.ui.my.classroom.ClassRoomContract;
import com.telletia.adviser.iadviser.ui.my.classroom.ClassRoomPresenter;
import com.telletia.adviser.iadviser.utils.ToastUtils;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MemberFragment extends BaseFragment implements ClassRoomContract.View {
    @BindView(R.id.tv_online_people_number)
    TextView tvOnlinePeopleNumber;
    @BindView(R.id.recycler_member)
    RecyclerView recyclerMember;
    /**
     * Must be non-null by initData and in every event handler, since they all read its room id.
     */
    private ChatRoomInfo roomInfo;
    private String roomName;
    /**
     * Passed through the Bundle as Serializable; the cast in getInstence throws ClassCastException
     * if the caller's list type doesn't implement Serializable.
     */
    private List<ClassRoomListBean.DataBean.StuarrayBean> studentArray;
    private String videotype;
    private int videoid;
    private String subvideoids;
    private String endTime;

    /**
     * Created and attached in initView, so initData and the event handlers rely on initView having
     * run first.
     */
    private ClassRoomPresenter presenter;


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_member;
    }

    public static MemberFragment getInstence(ChatRoomInfo roomInfo, String roomName, List<ClassRoomListBean.DataBean.StuarrayBean> studentArray, String videotype, int videoid, String subvideoids, String endTime) {
        MemberFragment customerFragment = new MemberFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("roomInfo", roomInfo);
        bundle.putString("roomName", roomName);
        bundle.putSerializable("studentArray", (Serializable) studentArray);
        bundle.putString("videotype", videotype);
        bundle.putInt("videoid", videoid);
        bundle.putString("subvideoids", subvideoids);
        bundle.putString("endTime", endTime);
        customerFragment.setArguments(bundle);
        return customerFragment;
    }

    @Override
    protected void initBundle() {
        if (getArguments() != null) {
            roomInfo = (ChatRoomInfo) getArguments().getSerializable("roomInfo");
            roomName = getArguments().getString("roomName");
            studentArray = (List<ClassRoomListBean.DataBean.StuarrayBean>) getArguments().getSerializable("studentArray");
            videotype = getArguments().getString("videotype");
            // Falls back to -1 when the key is absent.
            videoid = getArguments().getInt("videoid", -1);
            subvideoids = getArguments().getString("subvideoids");
            endTime = getArguments().getString("endTime");
        }
    }

    @Override
    protected void initView() {
        // Pairs with the unregister call in onDestroy; EventBus throws if the same instance is
        // registered twice.
        EventBus.getDefault().register(this);
        presenter = new ClassRoomPresenter(getActivity());
        presenter.attachView(this);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        presenter.initData(roomInfo, roomName, studentArray, videotype, videoid, subvideoids, endTime);
        presenter.getLineUserNum(roomInfo.getRoomId());
        presenter.initChatRoomUserLayout(recyclerMember);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventBus(AppEventBus appEventBus) {
        // A switch on a String ignores any info that matches no case and throws
        // NullPointerException on a null info. For the join and leave cases, the event data must
        // be the account String.
        switch (appEventBus.getInfo()) {
            case "主播离开聊天室":
                onMasterLeave();
                break;
            case "用户加入聊天室":
                String account = (String) appEventBus.getData();
                onUserJoin2(account);
                break;
            case "用户离开聊天室":
                String account2 = (String) appEventBus.getData();
                onUserLeave(account2);
                break;
            case "用户请求举手":
                // Re-renders the members from the same studentArray held since initBundle.
                presenter.onRefreshMemberAdapter(studentArray);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onSuccess(int requestTyep, String data) {

    }

    @Override
    protected void onFail(int requestTyep) {

    }

    /**
     * Re-runs the presenter setup and count request from initData, without rebuilding the
     * RecyclerView layout.
     */
    public void onMasterLeave() {
        presenter.initData(roomInfo, roomName, studentArray, videotype, videoid, subvideoids, endTime);
        presenter.getLineUserNum(roomInfo.getRoomId());
    }

    public void onUserJoin2(String account) {
        presenter.studentJoin(account);
        presenter.getLineUserNum(roomInfo.getRoomId());
    }

    /**
     * Here the count is requested before the student is removed, the reverse of the order in
     * onUserJoin2.
     */
    public void onUserLeave(String account) {
        presenter.getLineUserNum(roomInfo.getRoomId());
        presenter.studentLeave(account);
    }

    @Override
    public void setLineUserNum(int userNum) {
        // Called back by the presenter with each new count.
        tvOnlinePeopleNumber.setText("在线人数:" + userNum + "人");
    }

    /**
     * Hand-up callbacks are no-ops on this screen.
     */
    @Override
    public void cancelHandsDown(String account) {

    }

    @Override
    public void allowHandsDown(String account) {

    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showSingleToast(msg);
    }

    @Override
    public void showLongToast(String msg) {
        ToastUtils.showSingleLongToast(msg);
    }
}
