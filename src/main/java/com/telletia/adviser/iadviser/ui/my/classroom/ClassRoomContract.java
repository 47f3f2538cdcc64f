/*
 * Declares the three roles of the classroom screen. The model queries chat room data, and the
 * presenter receives its online count and member list and takes the room setup through initData.
 * The view shows the count and acts on allowHandsDown and cancelHandsDown for a user id.
 */
package com.telletia.adviser.iadviser.ui.my.classroom;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.telletia.adviser.iadviser.base.BaseContract;
import com.telletia.adviser.iadviser.bean.ClassRoomListBean;

import java.util.List;

public interface ClassRoomContract {
    interface Model<T> extends BaseContract.Model<T> {
        void getChatRoomMember(ChatRoomInfo roomInfo);

        void getLineUserNum(String roomId);
    }

    interface View extends BaseContract.BaseView {
        void setLineUserNum(int lineUserNum);

        void allowHandsDown(String vaUserId);

        void cancelHandsDown(String vaUserId);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void setLineUserNum(int lineUserNum);

        void refreshRoomMemberSuccess(List<ChatRoomMember> list);

        void initData(ChatRoomInfo roomInfo, String roomId, List<ClassRoomListBean.DataBean.StuarrayBean> stuarrayBeanList, String userIds, int vid, String courseName, String videoType);
    }
}
