/*
 * Drives a classroom screen's student list. attachView creates the model and hands it this
 * presenter; initData stores the room and lesson details, builds the list adapter and asks the
 * model for the chat room members; initChatRoomUserLayout then puts that adapter on a
 * RecyclerView. The order matters, because initData uses the model and initChatRoomUserLayout uses
 * the adapter, and both are null until the earlier step runs. Join and leave events change a
 * student's state in the shared studentArray and redraw the list, while member and online-count
 * results are passed on to the view.
 */
package com.telletia.adviser.iadviser.ui.my.classroom;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.telletia.adviser.iadviser.adapter.UserListAdapter;
import com.telletia.adviser.iadviser.bean.ClassRoomListBean;
import com.telletia.adviser.iadviser.ui.weight.MeetingOptCommand;
import com.telletia.adviser.iadviser.ui.weight.helper.ChatRoomMemberCache;
import com.telletia.adviser.iadviser.ui.weight.helper.MsgHelper;
import com.telletia.adviser.iadviser.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class ClassRoomPresenter implements ClassRoomContract.Presenter<ClassRoomContract.View> {
    private ClassRoomContract.View view;
    private ClasRoomModel model;
    /**
     * Roster shown by the adapter; it is set by initData and onRefreshMemberAdapter, and
     * studentJoin and studentLeave change its entries' state in place.
     */
    private List<ClassRoomListBean.DataBean.StuarrayBean> studentArray;
    //聊天室信息
    private ChatRoomInfo roomInfo;
    private Activity activity;
    //聊天室成员的集合
    private List<ChatRoomMember> chatRoomMemberList;
    //组成员布局
    private RecyclerView recyclerView;
    //组成员adapter
    private UserListAdapter mAdapter;
    private String roomName;
    private String videotype;
    private int videoid;
    private String subvideoids;
    private String endTime;

    public ClassRoomPresenter(Activity activity) {
        this.activity = activity;
        chatRoomMemberList = new ArrayList<>();
    }

    @Override
    public void initData(ChatRoomInfo roomInfo, String roomName, List<ClassRoomListBean.DataBean.StuarrayBean> studentArray, String videotype, int videoid, String subvideoids, String endTime) {
        this.studentArray = studentArray;
        this.roomInfo = roomInfo;
        this.roomName = roomName;
        this.videotype = videotype;
        this.videoid = videoid;
        this.subvideoids = subvideoids;
        this.endTime = endTime;
        // The adapter receives every lesson detail when it is built, so a later initData call
        // creates a new adapter that initChatRoomUserLayout must attach again.
        mAdapter = new UserListAdapter(roomInfo.getRoomId(), activity, roomName, videotype, videoid, subvideoids, endTime);
        model.getChatRoomMember(roomInfo);
    }

    //初始化组成员
    public void initChatRoomUserLayout(RecyclerView recycler_view) {
        this.recyclerView = recycler_view;
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(mAdapter);
        mAdapter.onRefresh(studentArray);
        mAdapter.setOnHuDongClickListener(new UserListAdapter.OnHuDongClickListener() {

            @Override
            public void allowHuDong(String roomId, String account) {
                // Granting or withdrawing interaction asks the model for a fresh member list,
                // redraws the rows and lets the view act on that account.
                model.getChatRoomMember(roomInfo);
                mAdapter.notifyDataSetChanged();
                view.allowHandsDown(account);
            }

            @Override
            public void cancelHuDong(String roomId, String account) {
                model.getChatRoomMember(roomInfo);
                mAdapter.notifyDataSetChanged();
                view.cancelHandsDown(account);
            }
        });
    }

    //刷新已上线成员的列表
    public void onRefreshMemberAdapter(List<ClassRoomListBean.DataBean.StuarrayBean> stuarray) {
        // Does nothing until initData has created the adapter. The list shown is the given
        // stuarray, which is also kept as studentArray.
        if (mAdapter != null) {
            studentArray = stuarray;
            mAdapter.onRefresh(studentArray);
        }
    }

    //处理音视频授权的按钮
    private void setAudioVideoPermission(final String roomId, final String account) {
        //音/视频请求权限
        if (!ChatRoomMemberCache.getInstance().hasPermission(roomId, account)) {
            Log.e("甲甲甲", "同意");
            // Without permission, the hands-up flag is cleared, SPEAK_ACCEPT is sent only to this
            // account, and then the permission is stored in the cache.
            ChatRoomMemberCache.getInstance().saveMemberHandsUpDown(roomId, account, false);
            MsgHelper.getInstance().sendP2PCustomNotification(roomId, MeetingOptCommand.SPEAK_ACCEPT.getValue(), account, null);
            ChatRoomMemberCache.getInstance().savePermissionMemberbyId(roomId, account);
        } else {
            Log.e("甲甲甲", "取消");
            // With permission, the hands-up entry is removed, SPEAK_REJECT is sent to the account,
            // and the permission is dropped.
            ChatRoomMemberCache.getInstance().removeHandsUpMem(roomId, account);
            MsgHelper.getInstance().sendP2PCustomNotification(roomId, MeetingOptCommand.SPEAK_REJECT.getValue(), account, null);
            ChatRoomMemberCache.getInstance().removePermissionMem(roomId, account);
        }
        // ALL_STATUS goes to the room in both branches, after the cache has been updated.
        MsgHelper.getInstance().sendCustomMsg(roomId, MeetingOptCommand.ALL_STATUS);

    }

    @Override
    public void refreshRoomMemberSuccess(List<ChatRoomMember> members) {

        // Clear followed by addAll replaces the contents but keeps the same list object; the
        // adapter is redrawn only once initData has created it.
        chatRoomMemberList.clear();
        chatRoomMemberList.addAll(members);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    //获取在线对人数
    public void getLineUserNum(String soomId) {
        model.getLineUserNum(soomId);
    }

    @Override
    public void setLineUserNum(int size) {
        view.setLineUserNum(size);
    }

    //有学生来了
    public void studentJoin(String yunAccount) {
        if (studentArray != null) {
            for (int i = 0; i < studentArray.size(); i++) {
                // Matches each roster number against the joining account and skips the app's own
                // account saved under "yunAccount". Only the first match is marked online with
                // state 1: for roster [A, B], a join by B sets B.state to 1 and redraws once.
                if (studentArray.get(i).number.equals(yunAccount) && !yunAccount.equals(SPUtils.getString("yunAccount"))) {
                    studentArray.get(i).state = 1;
                    mAdapter.onRefresh(studentArray);
                    break;
                }
            }
        }

    }

    //有学生走了
    public void studentLeave(String account) {

        if (studentArray != null) {
            for (int i = 0; i < studentArray.size(); i++) {
                // Mirrors studentJoin: the first roster entry with this number, other than the own
                // account, goes back to state 0 and the list is redrawn; an unknown account
                // changes nothing.
                if (studentArray.get(i).number.equals(account) && !account.equals(SPUtils.getString("yunAccount"))) {
                    studentArray.get(i).state = 0;
                    mAdapter.onRefresh(studentArray);
                    break;

                }
            }
        }

    }

    @Override
    public void detachView() {
        // Only the activity and view references are dropped; the model and adapter stay, and the
        // next attachView creates a new model.
        activity = null;
        view = null;
    }

    @Override
    public void attachView(ClassRoomContract.View view) {
        this.view = view;
        model = new ClasRoomModel();
        model.attachPresenter(this);
    }


}
