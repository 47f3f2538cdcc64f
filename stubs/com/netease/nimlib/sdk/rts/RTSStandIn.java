// Stand-in for the NetEase RTS (whiteboard data tunnel) SDK: the session store shared by RTSManager and
// RTSManager2, and (public methods) what a peer or the server does, called only by tests.
// Everything is delivered on the main thread, like the SDK's own callbacks.
package com.netease.nimlib.sdk.rts;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.rts.constant.RTSEventType;
import com.netease.nimlib.sdk.rts.constant.RTSTunnelType;
import com.netease.nimlib.sdk.rts.model.RTSCalleeAckEvent;
import com.netease.nimlib.sdk.rts.model.RTSTunData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class RTSStandIn {
    static final class Session {
        final String id;
        final long channelId = nextId++;
        String peer;
        boolean created, ringing, joined;
        final Set<String> peers = new LinkedHashSet<>();
        final Set<RTSChannelStateObserver> states = new LinkedHashSet<>();
        final Set<Observer<RTSTunData>> receivers = new LinkedHashSet<>();
        final Set<Observer<RTSCalleeAckEvent>> acks = new LinkedHashSet<>();
        final List<RTSTunData> sent = new ArrayList<>();

        Session(String id) {
            this.id = id;
        }
    }

    static final Map<String, Session> SESSIONS = new HashMap<>();
    static long nextId = 1;

    private RTSStandIn() {
    }

    static Session session(String id) {
        Session s = SESSIONS.get(id);
        if (s == null) SESSIONS.put(id, s = new Session(id));
        return s;
    }

    static <T> void reg(Set<T> set, T o, boolean register) {
        if (o == null) return;
        if (register) set.add(o); else set.remove(o);
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    static <T> void ok(final RTSCallback<T> cb, final T result) {
        if (cb != null) post(() -> cb.onSuccess(result));
    }

    static void fail(final RTSCallback<?> cb, final int code) {
        if (cb != null) post(() -> cb.onFailed(code));
    }

    static List<RTSChannelStateObserver> states(Session s) {
        return new ArrayList<>(s.states);
    }

    // the tunnel of a joined session is up: connect result, channel established, peers already in
    static void connect(Session s) {
        for (RTSChannelStateObserver o : states(s)) o.onConnectResult(s.id, RTSTunnelType.DATA, s.channelId, 200, null);
        for (RTSChannelStateObserver o : states(s)) o.onChannelEstablished(s.id, RTSTunnelType.DATA);
        for (String p : new ArrayList<>(s.peers)) {
            for (RTSChannelStateObserver o : states(s)) o.onUserJoin(s.id, RTSTunnelType.DATA, p);
        }
    }

    /**
     * Sent data is only stored for sentData; it never reaches the peer or any receiver registered
     * on the session, whereas the SDK carries it through the tunnel to the other members.
     */
    static boolean send(RTSTunData data) {
        Session s = data == null ? null : SESSIONS.get(data.getLocalSessionId());
        if (s == null || !s.joined) return false;
        s.sent.add(data);
        return true;
    }

    // the callee of a session started with RTSManager.start agrees (main thread)
    static void agree(String id) {
        final Session s = SESSIONS.get(id);
        if (s == null || !s.ringing) return;
        s.ringing = false;
        s.joined = true;
        s.peers.add(s.peer);
        for (Observer<RTSCalleeAckEvent> o : new ArrayList<>(s.acks)) o.onEvent(new RTSCalleeAckEvent(id, s.peer, RTSEventType.CALLEE_ACK_AGREE, true));
        post(() -> connect(s));
    }

    // Data the signed-in user sent into the session (RTSManager/RTSManager2.sendData), oldest first.
    public static List<RTSTunData> sentData(String sessionId) {
        Session s = SESSIONS.get(sessionId);
        return s == null ? new ArrayList<RTSTunData>() : new ArrayList<>(s.sent);
    }

    public static boolean isJoined(String sessionId) {
        Session s = SESSIONS.get(sessionId);
        return s != null && s.joined;
    }

    // Forgets sessions and their observers (between tests).
    public static void reset() {
        SESSIONS.clear();
    }
}
