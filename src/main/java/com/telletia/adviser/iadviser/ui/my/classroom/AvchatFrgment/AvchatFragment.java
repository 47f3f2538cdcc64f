/*
 * Shows one chat room's text messages in a list and sends the user's typed messages to that room
 * through the NIM chat-room service. The room id comes in through the arguments that getAvChat
 * writes. initView sets up the list and adapter, setListener registers the incoming-message
 * observer and the send button, and initData pulls recent history. All three message sources share
 * historyMessageList: a history load assigns it, and received or successfully sent messages are
 * appended to it. Each change re-renders the whole list through avchatAdapter.onRefresh, and the
 * observer is removed again in onDestroyView.
 */
package com.telletia.adviser.iadviser.ui.my.classroom.AvchatFrgment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.adapter.AvChatListAdapter;
import com.telletia.adviser.iadviser.base.BaseFragment;
import com.telletia.adviser.iadviser.utils.AppUtils;
import com.telletia.adviser.iadviser.utils.SPUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AvchatFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.list_avcht)
    ListView listAvcht;
    @BindView(R.id.edit_avchat_message)
    EditText editAvchatMessage;
    @BindView(R.id.tv_avchat_sendmessage)
    TextView tvAvchatSendmessage;
    /**
     * Read from the arguments in initBundle and used as the target room for every pull and send;
     * it stays null when the fragment was built without arguments.
     */
    private String roomId;
    /**
     * Upper bound on the messages fetched by the single history pull in getAvChatMessage.
     */
    private int requestMessageNumber = 20;
    /**
     * Messages in display order, handed whole to the adapter on every refresh.
     */
    private List<ChatRoomMessage> historyMessageList = new ArrayList<>();
    private AvChatListAdapter avchatAdapter;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_avchat;
    }

    /**
     * Stores roomId under the "roomId" key that initBundle reads back, so fragments should be
     * created here rather than with the bare constructor.
     */
    public static AvchatFragment getAvChat(String roomId) {
        AvchatFragment queAnswerFragment = new AvchatFragment();
        Bundle bundle = new Bundle();
        bundle.putString("roomId", roomId);
        queAnswerFragment.setArguments(bundle);
        return queAnswerFragment;
    }

    @Override
    protected void initBundle() {
        if (getArguments() != null) {
            roomId = getArguments().getString("roomId");
            Log.e("roomId=", roomId + "?");
        }
    }

    @Override
    protected void initView() {
        // Stacking from the bottom with always-scroll transcript mode keeps the newest rows in
        // view and scrolls to each row the adapter adds.
        listAvcht.setStackFromBottom(true);
        listAvcht.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        avchatAdapter = new AvChatListAdapter();
        listAvcht.setAdapter(avchatAdapter);
    }

    @Override
    protected void setListener() {
        registerMessageObserver(true);
        tvAvchatSendmessage.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        getAvChatMessage();
    }

    private void getAvChatMessage() {
        long startTime = System.currentTimeMillis();
        // The current time is the anchor, so this asks for at most requestMessageNumber messages
        // older than the moment data is loaded.
        InvocationFuture<List<ChatRoomMessage>> listInvocationFuture = NIMClient.getService(ChatRoomService.class).pullMessageHistory(roomId, startTime, requestMessageNumber);
        listInvocationFuture.setCallback(new RequestCallback<List<ChatRoomMessage>>() {
            @Override
            public void onSuccess(List<ChatRoomMessage> param) {
                // An empty result leaves the list and the adapter as they were.
                if (param.size() > 0) {
                    historyMessageList = param;
                    // The returned list becomes the shared list and is reversed in place; later
                    // received and sent messages are appended to its end.
                    Collections.reverse(historyMessageList);
                    avchatAdapter.onRefresh(historyMessageList);
                    listAvcht.setStackFromBottom(true);
                }
            }

            @Override
            public void onFailed(int code) {
                Log.e("查询消息", "失败");
            }

            @Override
            public void onException(Throwable exception) {
                Log.e("查询消息", "异常" + exception.getMessage());
            }
        });
    }

    /**
     * Called by the SDK with each batch of received room messages while registered; an empty batch
     * is only logged.
     */
    Observer<List<ChatRoomMessage>> incomingMessageObserver = new Observer<List<ChatRoomMessage>>() {
        @Override
        public void onEvent(List<ChatRoomMessage> messages) {
            Log.e("接受数据大小=", messages.size() + "个");
            if (messages.size() > 0) {
                historyMessageList.addAll(messages);
                avchatAdapter.onRefresh(historyMessageList);
            }
        }

    };

    /**
     * 注册或注销聊天室消息接收观察者
     */
    private void registerMessageObserver(boolean register) {
        // true adds the observer and false removes it; the removal in onDestroyView keeps
        // callbacks from reaching the adapter after the views are gone.
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(incomingMessageObserver, register);
    }

    private void sendAvchatMessage() {
        // The text is trimmed first, so blank or whitespace-only input sends nothing and leaves
        // the field unchanged.
        String content = editAvchatMessage.getText().toString().trim();
        if (!TextUtils.isEmpty(content)) {
            ChatRoomMessage messageSned = ChatRoomMessageBuilder.createChatRoomTextMessage(roomId, content);
            Map<String, Object> mapSned = new HashMap<>();
            // The sender's nick, read from SPUtils under "username", travels with the message as
            // its remote extension.
            mapSned.put("nick", SPUtils.getString("username"));
            messageSned.setRemoteExtension(mapSned);
            NIMClient.getService(ChatRoomService.class).sendMessage(messageSned, true).setCallback(new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void param) {
                    // Only a successful send adds the message locally; a failed or throwing send
                    // is just logged.
                    historyMessageList.add(messageSned);
                    avchatAdapter.onRefresh(historyMessageList);
                    listAvcht.setStackFromBottom(true);
                    Log.e("消息发送成功", "111");
                }

                @Override
                public void onFailed(int code) {
                    Log.e("消息发送失败", code + "?");
                }

                @Override
                public void onException(Throwable exception) {
                    Log.e("消息发送异常", exception.getMessage() + "?");
                }
            });
            // The keyboard is hidden and the field cleared as soon as the send is queued, without
            // waiting for its result.
            AppUtils.GoneKeyView(getActivity());
            editAvchatMessage.setText("");
        }
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in setListener.
        registerMessageObserver(false);
        super.onDestroyView();
    }

    @Override
    protected void onSuccess(int requestTyep, String data) {

    }

    @Override
    protected void onFail(int requestTyep) {

    }

    @Override
    public void onClick(View v) {
        // Only the send button has this listener, so its id is the only case handled.
        switch (v.getId()) {
            case R.id.tv_avchat_sendmessage:
                sendAvchatMessage();
                break;
        }
    }
}
