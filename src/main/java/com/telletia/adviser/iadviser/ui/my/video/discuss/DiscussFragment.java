package com.telletia.adviser.iadviser.ui.my.video.discuss;

import android.util.Log;
import android.widget.ListView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.adapter.AvChatListAdapter;
import com.telletia.adviser.iadviser.base.BaseFragment;
import com.telletia.adviser.iadviser.utils.AppCache;

import java.util.Collections;
import java.util.List;

/**
 * 直播课讨论区: the recent messages of the current chat room (AppCache), oldest first.
 */
public class DiscussFragment extends BaseFragment {
    private AvChatListAdapter discussAdapter = new AvChatListAdapter();

    public static DiscussFragment getInstance() {
        return new DiscussFragment();
    }

    public void loadHistoryList() {
        if (AppCache.getChatRoomInfo() == null) return;
        NIMClient.getService(ChatRoomService.class).pullMessageHistory(AppCache.getChatRoomInfo().getRoomId(), System.currentTimeMillis(), 20)
                .setCallback(new RequestCallback<List<ChatRoomMessage>>() {
                    @Override
                    public void onSuccess(List<ChatRoomMessage> param) {
                        Collections.reverse(param);
                        discussAdapter.onRefresh(param);
                    }

                    @Override
                    public void onFailed(int code) {
                        Log.e("讨论历史", "失败" + code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        Log.e("讨论历史", "异常" + exception.getMessage());
                    }
                });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_video_discuss;
    }

    @Override
    protected void initBundle() {
    }

    @Override
    protected void initView() {
        ((ListView) parentView.findViewById(R.id.list_discuss)).setAdapter(discussAdapter);
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onSuccess(int requestType, String data) {
    }

    @Override
    protected void onFail(int requestType) {
    }
}
