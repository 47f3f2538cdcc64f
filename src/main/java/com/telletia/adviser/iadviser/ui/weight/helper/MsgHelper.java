/*
 * Builds one JSON object per command, with the room id, the command code, the sender account from
 * SPUtils and optionally a target account and an account list, and posts it as a text message into
 * the chat room. Both public methods end in the same send, so a command for one account is still a
 * room message that every member gets. ChatRoomMemberCache.onCommand on each receiver drops it
 * unless the to field names that receiver.
 */
package com.telletia.adviser.iadviser.ui.weight.helper;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.telletia.adviser.iadviser.ui.weight.MeetingOptCommand;
import com.telletia.adviser.iadviser.utils.SPUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Sends classroom control commands (MeetingOptCommand) into the chat room as JSON text messages
 * without a "nick" extension (so the class chat does not show them); ChatRoomMemberCache reads
 * them on the other side. A command for one account names it in "to".
 */
public class MsgHelper {
    /**
     * These are the keys ChatRoomMemberCache.onCommand reads, so both sides must change together.
     */
    static final String KEY_COMMAND = "command", KEY_ROOM = "room_id", KEY_FROM = "from", KEY_TO = "to", KEY_UIDS = "uids";
    private static final MsgHelper instance = new MsgHelper();

    public static MsgHelper getInstance() {
        return instance;
    }

    /** A command for the whole room; ALL_STATUS carries the accounts allowed to speak. */
    public void sendCustomMsg(String roomId, MeetingOptCommand command) {
        // getPermissionMems gives a copy, or null when the room has none saved; with null no uids
        // key is written, and the receiver sees an empty list.
        List<String> uids = command == MeetingOptCommand.ALL_STATUS ? ChatRoomMemberCache.getInstance().getPermissionMems(roomId) : null;
        send(roomId, command.getValue(), null, uids);
    }

    /** A command (a MeetingOptCommand value) for toAccount only. */
    public void sendP2PCustomNotification(String roomId, int command, String toAccount, List<String> accounts) {
        send(roomId, command, toAccount, accounts);
    }

    private void send(String roomId, int command, String toAccount, List<String> accounts) {
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_ROOM, roomId);
            json.put(KEY_COMMAND, command);
            json.put(KEY_FROM, SPUtils.getString(SPUtils.YUNACCOUNT));
            json.put(KEY_TO, toAccount);
            // org.json's put with a null value removes the key, so room-wide commands carry no to
            // field, and commands without accounts carry no uids field.
            json.put(KEY_UIDS, accounts == null ? null : new JSONArray(accounts));
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        NIMClient.getService(ChatRoomService.class).sendMessage(ChatRoomMessageBuilder.createChatRoomTextMessage(roomId, json.toString()), false);
    }
}
