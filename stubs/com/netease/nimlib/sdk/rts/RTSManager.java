// Stand-in for the NetEase RTS SDK, one-to-one sessions (state in RTSStandIn); callbacks run on the main thread.
package com.netease.nimlib.sdk.rts;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.rts.constant.RTSTunnelType;
import com.netease.nimlib.sdk.rts.model.RTSCalleeAckEvent;
import com.netease.nimlib.sdk.rts.model.RTSData;
import com.netease.nimlib.sdk.rts.model.RTSNotifyOption;
import com.netease.nimlib.sdk.rts.model.RTSOptions;
import com.netease.nimlib.sdk.rts.model.RTSTunData;

import java.util.List;

public class RTSManager {
    private static final RTSManager INSTANCE = new RTSManager();

    public static RTSManager getInstance() {
        return INSTANCE;
    }

    // Calls the peer; returns the session id at once, the callee's answer comes to observeCalleeAckNotification.
    public String start(String account, List<RTSTunnelType> types, RTSOptions options, RTSNotifyOption notifyOption,
                        RTSCallback<RTSData> callback) {
        if (account == null || account.isEmpty() || types == null || types.isEmpty()) {
            RTSStandIn.fail(callback, 414);
            return null;
        }
        final RTSStandIn.Session s = RTSStandIn.session("rts-" + RTSStandIn.nextId);
        s.created = s.ringing = true;
        s.peer = account;
        RTSStandIn.ok(callback, new RTSData(s.id, account));
        // The callee here always agrees, in a posted task right after the call; with the SDK the
        // answer comes from the callee's own app and need not be an agreement.
        RTSStandIn.post(() -> RTSStandIn.agree(s.id));
        return s.id;
    }

    public void close(String sessionId, RTSCallback<Void> callback) {
        RTSStandIn.Session s = RTSStandIn.SESSIONS.get(sessionId);
        if (s == null || !s.created) {
            RTSStandIn.fail(callback, 404);
            return;
        }
        s.created = s.ringing = s.joined = false;
        s.peers.clear();
        RTSStandIn.ok(callback, null);
    }

    public boolean sendData(RTSTunData data) {
        return RTSStandIn.send(data);
    }

    public void observeCalleeAckNotification(String sessionId, Observer<RTSCalleeAckEvent> observer, boolean register) {
        RTSStandIn.reg(RTSStandIn.session(sessionId).acks, observer, register);
    }

    public void observeChannelState(String sessionId, RTSChannelStateObserver observer, boolean register) {
        RTSStandIn.reg(RTSStandIn.session(sessionId).states, observer, register);
    }

    public void observeReceiveData(String sessionId, Observer<RTSTunData> observer, boolean register) {
        RTSStandIn.reg(RTSStandIn.session(sessionId).receivers, observer, register);
    }
}
