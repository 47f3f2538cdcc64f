// Stand-in for the NetEase IM SDK (the IM cloud can't run here): keeps everything in memory for the one signed-in user.
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

// A text said in a chat room; the session id is the room id.
public class ChatRoomMessage extends IMMessage {
    public ChatRoomMessage(String fromAccount, MsgDirectionEnum direct, String roomId, String text) {
        // Passes SessionTypeEnum.None, whereas the SDK gives chat room messages the ChatRoom
        // session type.
        super(fromAccount, direct, roomId, SessionTypeEnum.None, MsgTypeEnum.text, text, null);
    }
}
