// Stand-in for the NetEase IM SDK (the IM cloud can't run here): keeps everything in memory for the one signed-in user.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceImpl;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceImpl;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.event.EventSubscribeService;
import com.netease.nimlib.sdk.event.EventSubscribeServiceImpl;
import com.netease.nimlib.sdk.event.EventSubscribeServiceObserver;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.FriendServiceImpl;
import com.netease.nimlib.sdk.lucene.LuceneService;
import com.netease.nimlib.sdk.lucene.LuceneServiceImpl;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceImpl;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.SystemMessageObserver;
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.netease.nimlib.sdk.msg.SystemMessageServiceImpl;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.TeamServiceImpl;
import com.netease.nimlib.sdk.team.TeamServiceObserver;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.UserServiceImpl;

import java.util.HashMap;
import java.util.Map;

public class NIMClient {
    private static final Map<Class<?>, Object> SERVICES = new HashMap<>();
    private static boolean notification;

    /**
     * ctx and options are ignored in this stub, which only logs in with the given LoginInfo, while
     * the NetEase SDK sets itself up from them.
     */
    public static void init(Context ctx, LoginInfo auto, SDKOptions options) {
        if (auto != null) getService(AuthService.class).login(auto);
    }

    /**
     * In this stub this only stores the flag, while in the NetEase SDK it turns the status bar
     * message notifications on or off.
     */
    public static void toggleNotification(boolean on) {
        notification = on;
    }

    public static synchronized <T> T getService(Class<T> clazz) {
        if (SERVICES.isEmpty()) {
            put(new AuthServiceImpl(), AuthService.class, AuthServiceObserver.class);
            put(new MsgServiceImpl(), MsgService.class, MsgServiceObserve.class);
            put(new SystemMessageServiceImpl(), SystemMessageService.class, SystemMessageObserver.class);
            put(new TeamServiceImpl(), TeamService.class, TeamServiceObserver.class);
            put(new UserServiceImpl(), UserService.class);
            put(new FriendServiceImpl(), FriendService.class);
            put(new EventSubscribeServiceImpl(), EventSubscribeService.class, EventSubscribeServiceObserver.class);
            put(new ChatRoomServiceImpl(), ChatRoomService.class, ChatRoomServiceObserver.class);
            put(new LuceneServiceImpl(), LuceneService.class);
        }
        Object s = SERVICES.get(clazz);
        if (s == null) throw new IllegalArgumentException("no such service: " + clazz.getName());
        return clazz.cast(s);
    }

    private static void put(Object impl, Class<?>... ifaces) {
        for (Class<?> c : ifaces) SERVICES.put(c, impl);
    }

    // Forgets every store (the next getService call builds fresh ones).
    static synchronized void reset() {
        SERVICES.clear();
        notification = false;
    }
}
