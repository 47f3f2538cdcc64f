/*
 * Shows message search results with FindRecord_P2P_Adapter's row. It adds the sender's avatar and
 * a tap that opens ChatActivity with that session and message. It starts with no records;
 * notifyDataSetChanged(List) swaps in new records and redraws.
 */
package com.telletia.adviser.iadviser.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.search.model.MsgIndexRecord;
import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.ui.chat.ChatActivity;
import com.telletia.adviser.iadviser.utils.NIMClientUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 全部消息搜索结果: FindRecord_P2P_Adapter rows with each sender's avatar; a tap opens the chat at that message.
 */
public class MsgIndexRecordBasAdpter extends FindRecord_P2P_Adapter {

    public MsgIndexRecordBasAdpter() {
        // Starts with an empty record list, so there are no rows before the first results.
        super(new ArrayList<MsgIndexRecord>(), null, null);
    }

    /**
     * Overload that takes the new records by reference and then redraws.
     */
    public void notifyDataSetChanged(List<MsgIndexRecord> records) {
        this.records = records;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        // Refreshed on every call, before super.getView, from the list's own context.
        context = parent.getContext();
        View view = super.getView(position, convertView, parent);
        final IMMessage message = records.get(position).getMessage();
        // The avatar is looked up by the sender account of each message, not by session.
        NIMClientUtil.getInstance().setUserData(context, NIMClientUtil.SETIMAGE, message.getFromAccount(), view.findViewById(R.id.item_chatfindrecord_userPic));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the chat with the session id and session type, plus the found message
                // under the key "message".
                parent.getContext().startActivity(new Intent(parent.getContext(), ChatActivity.class)
                        .putExtra("sessionId", message.getSessionId())
                        .putExtra("sessionTypeEnum", message.getSessionType())
                        .putExtra("message", message));
            }
        });
        return view;
    }
}
