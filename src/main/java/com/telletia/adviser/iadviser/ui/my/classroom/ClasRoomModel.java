/*
 * Fetches chat room data through the NIM SDK for the classroom presenter: the room's online user
 * count, and a member list of regular online members merged with guests. A member query runs as
 * two chained requests, regular members first and then guests. Only the merged result after the
 * guest request reaches the presenter. The flag, list and roomInfo are shared between calls and
 * callbacks, and the presenter must be attached before either request succeeds, since both success
 * paths call it.
 */
package com.telletia.adviser.iadviser.ui.my.classroom;

import android.util.Log;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import java.util.ArrayList;
import java.util.List;

public class ClasRoomModel implements ClassRoomContract.Model<ClassRoomContract.Presenter> {
    private ClassRoomContract.Presenter presenter;

    //LOADSTATUS
    private boolean isNormalEmpty = false;
    /**
     * Holds the regular members from the latest ONLINE_NORMAL result, then gains guests whose
     * account is not already present. The guest branch relies on this list having been built
     * first.
     */
    private List<ChatRoomMember> list = null;
    private ChatRoomInfo roomInfo;

    /**
     * 查询在线人员
     *
     * @param roomInfo
     */
    @Override
    public void getChatRoomMember(ChatRoomInfo roomInfo) {
        // Stored before the null check, so the guest request chained from the regular-member
        // callback reuses this room.
        this.roomInfo = roomInfo;
        if (roomInfo == null) {
            Log.e("ClasRoomModel", "RoomInfo为空,监听聊天室信息失败");
            return;
        }
        // While the flag is true, a call goes straight to the guest query and merges into the
        // existing list.
        if (!isNormalEmpty) {
            fetchRoomMembers(roomInfo.getRoomId(), MemberQueryType.ONLINE_NORMAL);
        } else {
            fetchRoomMembers(roomInfo.getRoomId(), MemberQueryType.GUEST);
        }
    }

    @Override
    public void getLineUserNum(String roomId) {
        NIMClient.getService(ChatRoomService.class).fetchRoomInfo(roomId).setCallback(new RequestCallback<ChatRoomInfo>() {
            @Override
            public void onSuccess(ChatRoomInfo param) {
                int onlineUserCount = param.getOnlineUserCount();
                Log.e("顶部的在线人数=", onlineUserCount + "个");
                presenter.setLineUserNum(onlineUserCount);
            }

            // A failed or throwing request is ignored here, leaving the presenter without an
            // update.
            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
    }

    /**
     * 获取在线人员信息
     */
    private void fetchRoomMembers(String roomId, final MemberQueryType type) {
        ChatRoomService chatRoomService = NIMClient.getService(ChatRoomService.class);
        chatRoomService.fetchRoomMembers(roomId, type, 0L, 0).setCallback(new RequestCallback<List<ChatRoomMember>>() {
            @Override
            public void onSuccess(List<ChatRoomMember> param) {
                Log.e("人数=", param.size() + "个");
                if (type == MemberQueryType.ONLINE_NORMAL) {
                    // A fresh list replaces any earlier result, so members from a previous round
                    // do not carry over.
                    list = new ArrayList<>();
                    list.addAll(param);
                    if (type == MemberQueryType.ONLINE_NORMAL) {
                        //普通成员获取完毕，再获取游客
                        isNormalEmpty = true;
                        fetchRoomMembers(roomInfo.getRoomId(), MemberQueryType.GUEST);
                    }
                } else {
                    ChatRoomMember memberss = null;
                    boolean issss = false;
                    for (int i = 0; i < param.size(); i++) {
                        issss = true;
                        memberss = param.get(i);
                        // Guests are compared by account, and a match already in the list is
                        // skipped. Example: list [a, b] and guests [b, c] give [a, b, c].
                        for (int j = 0; j < list.size(); j++) {
                            if (list.get(j).getAccount().equals(param.get(i).getAccount())) {
                                issss = false;
                                break;
                            }
                        }
                        if (issss) {
                            list.add(memberss);
                        }
                    }
                    Log.e("获取在线人数=", list.size() + "个");
                    presenter.refreshRoomMemberSuccess(list);
                    isNormalEmpty = false;
                }
            }

            // On failure the chain stops: if the regular query fails, no guest query runs and the
            // presenter gets nothing.
            @Override
            public void onFailed(int code) {
                Log.e("获取在线人数", "失败code=" + code);
            }

            @Override
            public void onException(Throwable exception) {
                Log.e("获取在线人数", "异常=" + exception.getMessage());
            }
        });
    }

    @Override
    public void attachPresenter(ClassRoomContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void detachPresenter() {

    }
}
