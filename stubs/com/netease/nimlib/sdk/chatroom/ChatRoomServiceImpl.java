// Stand-in for the NetEase IM SDK (the IM cloud can't run here): keeps everything in memory for the one signed-in user.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NimFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ObserverSet;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceImpl;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMemberUpdate;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

// Chat rooms with the members inside and the messages said; a room is made by the first one to enter.
public class ChatRoomServiceImpl implements ChatRoomService, ChatRoomServiceObserver {
    private final Map<String, ChatRoomInfo> rooms = new HashMap<>();
    private final Map<String, Map<String, ChatRoomMember>> online = new HashMap<>();
    private final Map<String, List<ChatRoomMessage>> history = new HashMap<>();
    private final ObserverSet<List<ChatRoomMessage>> receive = new ObserverSet<>();
    private final ObserverSet<ChatRoomStatusChangeData> status = new ObserverSet<>();
    private final ObserverSet<ChatRoomKickOutEvent> kickOut = new ObserverSet<>();

    public synchronized ChatRoomInfo room(String roomId, String creator) {
        ChatRoomInfo r = rooms.get(roomId);
        if (r == null) {
            rooms.put(roomId, r = new ChatRoomInfo(roomId, creator));
            online.put(roomId, new LinkedHashMap<>());
            history.put(roomId, new ArrayList<>());
        }
        return r;
    }

    // Puts an account into a room (the signed-in user through enterChatRoom, a peer through StandIn).
    public synchronized ChatRoomMember enter(String roomId, String account) {
        ChatRoomInfo r = room(roomId, account);
        ChatRoomMember m = new ChatRoomMember(roomId, account);
        online.get(roomId).put(account, m);
        r.setOnlineUserCount(online.get(roomId).size());
        return m;
    }

    public synchronized void exit(String roomId, String account) {
        Map<String, ChatRoomMember> m = online.get(roomId);
        if (m == null) return;
        m.remove(account);
        rooms.get(roomId).setOnlineUserCount(m.size());
    }

    @Override
    public AbortableFuture<EnterChatRoomResultData> enterChatRoom(EnterChatRoomData data) {
        String me = AuthServiceImpl.current();
        if (data.getRoomId() == null || data.getRoomId().isEmpty() || me.isEmpty()) {
            return NimFuture.fail(ResponseCode.RES_ENONEXIST);
        }
        // Entering creates the room if it does not exist and succeeds at once; in the real SDK,
        // rooms are made through the server API and entering an unknown room fails.
        ChatRoomMember m = enter(data.getRoomId(), me);
        status.fire(new ChatRoomStatusChangeData(data.getRoomId(), StatusCode.LOGINED));
        return NimFuture.ok(new EnterChatRoomResultData(rooms.get(data.getRoomId()), m));
    }

    @Override
    public void exitChatRoom(String roomId) {
        exit(roomId, AuthServiceImpl.current());
    }

    @Override
    public synchronized int getEnterErrorCode(String roomId) {
        return rooms.containsKey(roomId) ? ResponseCode.RES_SUCCESS : ResponseCode.RES_ENONEXIST;
    }

    @Override
    public synchronized InvocationFuture<ChatRoomInfo> fetchRoomInfo(String roomId) {
        ChatRoomInfo r = rooms.get(roomId);
        return r == null ? NimFuture.fail(ResponseCode.RES_ENONEXIST) : NimFuture.ok(r);
    }

    // The creator is the room's one fixed member; everyone else in the room is a guest.
    @Override
    public synchronized InvocationFuture<List<ChatRoomMember>> fetchRoomMembers(String roomId, MemberQueryType type, long time, int limit) {
        ChatRoomInfo r = rooms.get(roomId);
        if (r == null) return NimFuture.fail(ResponseCode.RES_ENONEXIST);
        List<ChatRoomMember> l = new ArrayList<>();
        for (ChatRoomMember m : online.get(roomId).values()) {
            // The creator counts as the only fixed member and everyone else as a guest; time is
            // ignored, whereas the real SDK asks its server for each member's type.
            if ((type == MemberQueryType.GUEST) != m.getAccount().equals(r.getCreator())
                    && (limit <= 0 || l.size() < limit)) l.add(m);
        }
        return NimFuture.ok(l);
    }

    @Override
    public synchronized InvocationFuture<List<ChatRoomMessage>> pullMessageHistory(String roomId, long startTime, int limit) {
        List<ChatRoomMessage> l = new ArrayList<>();
        List<ChatRoomMessage> h = history.get(roomId);
        for (int i = h == null ? -1 : h.size() - 1; i >= 0 && (limit <= 0 || l.size() < limit); i--) {
            if (h.get(i).getTime() <= startTime) l.add(h.get(i));
        }
        return NimFuture.ok(l);
    }

    @Override
    public InvocationFuture<Void> sendMessage(ChatRoomMessage msg, boolean resend) {
        synchronized (this) {
            List<ChatRoomMessage> h = history.get(msg.getSessionId());
            if (h == null) return NimFuture.fail(ResponseCode.RES_ENONEXIST);
            // Stored and marked successful at once without reaching any other member; resend is
            // ignored, unlike the real SDK, which sends through its server.
            msg.setStatus(MsgStatusEnum.success);
            h.add(msg);
        }
        return NimFuture.ok(null);
    }

    // A message said in the room by a peer.
    public ChatRoomMessage receive(String roomId, String from, String text, Map<String, Object> extension) {
        ChatRoomMessage msg = new ChatRoomMessage(from, MsgDirectionEnum.In, roomId, text);
        msg.setRemoteExtension(extension);
        synchronized (this) {
            room(roomId, from);
            history.get(roomId).add(msg);
        }
        receive.fire(new ArrayList<>(Collections.singletonList(msg)));
        return msg;
    }

    @Override
    public synchronized InvocationFuture<Void> updateMyRoomRole(String roomId, ChatRoomMemberUpdate update, boolean notify,
                                                   Map<String, Object> extension) {
        Map<String, ChatRoomMember> m = online.get(roomId);
        ChatRoomMember me = m == null ? null : m.get(AuthServiceImpl.current());
        if (me == null) return NimFuture.fail(ResponseCode.RES_ENONEXIST);
        // Only the nick is applied; the avatar, extension and notify arguments are ignored, unlike
        // the real SDK.
        me.setNick(update.getNick());
        return NimFuture.ok(null);
    }

    @Override
    public void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register) {
        receive.register(observer, register);
    }

    @Override
    public void observeOnlineStatus(Observer<ChatRoomStatusChangeData> observer, boolean register) {
        status.register(observer, register);
    }

    @Override
    public void observeKickOutEvent(Observer<ChatRoomKickOutEvent> observer, boolean register) {
        kickOut.register(observer, register);
    }
}
