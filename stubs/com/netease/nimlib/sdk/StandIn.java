// Stand-in for the NetEase IM SDK (the IM cloud can't run here): keeps everything in memory for the one signed-in user.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceImpl;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.event.EventSubscribeService;
import com.netease.nimlib.sdk.event.EventSubscribeServiceImpl;
import com.netease.nimlib.sdk.event.model.Event;
import com.netease.nimlib.sdk.event.model.NimOnlineStateEvent;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceImpl;
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.netease.nimlib.sdk.msg.SystemMessageServiceImpl;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.TeamServiceImpl;
import com.netease.nimlib.sdk.team.constant.VerifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.UserServiceImpl;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

// Test-only hooks: lets a peer act as the IM server would deliver it, and seeds or clears the stores.
public class StandIn {
    // The custom attachment parser the app registered at start-up stays registered.
    public static void reset() {
        MsgAttachmentParser parser = msg().parser();
        NIMClient.reset();
        if (parser != null) msg().registerCustomAttachmentParser(parser);
    }

    private static MsgServiceImpl msg() {
        return (MsgServiceImpl) NIMClient.getService(MsgService.class);
    }

    public static IMMessage receive(String from, String sessionId, SessionTypeEnum type, MsgTypeEnum msgType,
                                    String content, MsgAttachment attachment) {
        IMMessage m = new IMMessage(from, MsgDirectionEnum.In, sessionId, type, msgType, content, attachment);
        msg().receive(m);
        return m;
    }

    public static IMMessage receiveText(String from, String text) {
        return receive(from, from, SessionTypeEnum.P2P, MsgTypeEnum.text, text, null);
    }

    public static IMMessage receiveTeamText(String teamId, String from, String text) {
        return receive(from, teamId, SessionTypeEnum.Team, MsgTypeEnum.text, text, null);
    }

    // A custom message whose attachment JSON goes through the app's registered parser.
    public static IMMessage receiveCustom(String from, String sessionId, SessionTypeEnum type, String attachJson) {
        return receive(from, sessionId, type, MsgTypeEnum.custom, "", msg().parse(attachJson));
    }

    public static void customNotification(String from, String content) {
        msg().deliver(new CustomNotification(from, content));
    }

    public static SystemMessage systemMessage(SystemMessageType type, String from, String teamId) {
        SystemMessage m = new SystemMessage(type, from, teamId);
        ((SystemMessageServiceImpl) NIMClient.getService(SystemMessageService.class)).receive(m);
        return m;
    }

    public static NimUserInfo user(String account, String name, String avatar, String extensionJson) {
        return ((UserServiceImpl) NIMClient.getService(UserService.class)).put(account, name, avatar, extensionJson);
    }

    public static Team team(String id, String name, String creator, boolean free, String... members) {
        return ((TeamServiceImpl) NIMClient.getService(TeamService.class))
                .put(id, name, creator, free ? VerifyTypeEnum.Free : VerifyTypeEnum.Apply, Arrays.asList(members));
    }

    // A peer's online state (1 online, 2 offline, 10001 custom online, 10002 in class).
    public static void onlineState(String account, int value) {
        ((EventSubscribeServiceImpl) NIMClient.getService(EventSubscribeService.class))
                .publish(account, new Event(NimOnlineStateEvent.EVENT_TYPE, value, 0));
    }

    private static ChatRoomServiceImpl rooms() {
        return (ChatRoomServiceImpl) NIMClient.getService(ChatRoomService.class);
    }

    public static void enterChatRoom(String roomId, String account) {
        rooms().enter(roomId, account);
    }

    public static ChatRoomMessage chatRoomMessage(String roomId, String from, String nick, String text) {
        Map<String, Object> ext = new HashMap<>();
        ext.put("nick", nick);
        return rooms().receive(roomId, from, text, ext);
    }
}
