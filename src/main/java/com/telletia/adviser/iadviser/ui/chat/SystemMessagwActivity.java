/*
 * Shows the most recent system messages stored by the NIM SDK in a list and clears their unread
 * count. getIntents keeps a message passed under "NewSystemMessage", initView resets the unread
 * counter, and initData loads the list. getSysMsgList creates the adapter on the first load and
 * only hands it the new list after that. The adapter's refresh callback clears the list and loads
 * it again.
 */
package com.telletia.adviser.iadviser.ui.chat;

import android.widget.ListView;

import butterknife.BindView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.adapter.SystemMsgAdapter;
import com.telletia.adviser.iadviser.base.BaseActivity;

import java.util.List;

/**
 * 系统消息页面
 */
public class SystemMessagwActivity extends BaseActivity {
    @BindView(R.id.sysmegList)
    ListView sysmegList;

    SystemMsgAdapter systemMsgAdapter;

    List<SystemMessage> systemMessages;

    SystemMessage NewSystemMessage;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_systemmessage;
    }

    @Override
    protected void getIntents() {
        NewSystemMessage = (SystemMessage) getIntent().getSerializableExtra("NewSystemMessage");
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView() {
        NIMClient.getService(SystemMessageService.class).resetSystemMessageUnreadCount();
    }

    @Override
    protected void initData() {
        getSysMsgList();
    }

    @Override
    protected void onSuccess(int requestType, String data) {

    }

    @Override
    protected void onFail(int requestTyep) {

    }

    private void getSysMsgList() {
        // A blocking query of at most 20 messages starting at offset 0, so messages past the first
        // 20 are never shown.
        systemMessages = NIMClient.getService(SystemMessageService.class).querySystemMessagesBlock(0, 20);
        // The adapter is created once and bound to the ListView, and later loads go through
        // MyNotifyDataSetChanged so the list keeps its adapter.
        if (systemMsgAdapter != null) {
            systemMsgAdapter.MyNotifyDataSetChanged(systemMessages);
        } else {
            systemMsgAdapter = new SystemMsgAdapter(systemMessages);
            sysmegList.setAdapter(systemMsgAdapter);
        }

        // Runs on every load and replaces the previous listener, so only one refresh handler is
        // ever attached.
        systemMsgAdapter.setOnSuaXinClickListener(new SystemMsgAdapter.OnSuaXinClickListener() {
            @Override
            public void shuaxin() {
                // The current list is emptied before the reload assigns a freshly queried one.
                systemMessages.clear();
                getSysMsgList();
            }
        });
    }
}
