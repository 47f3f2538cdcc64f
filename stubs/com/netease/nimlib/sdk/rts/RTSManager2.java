// Stand-in for the NetEase RTS SDK, multi-user sessions named by the caller (state in RTSStandIn);
// callbacks run on the main thread.
package com.netease.nimlib.sdk.rts;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.rts.model.RTSData;
import com.netease.nimlib.sdk.rts.model.RTSTunData;

public class RTSManager2 {
    private static final RTSManager2 INSTANCE = new RTSManager2();

    public static RTSManager2 getInstance() {
        return INSTANCE;
    }

    // 417 when the session already exists
    public void createSession(String sessionName, String extra, RTSCallback<Void> callback) {
        RTSStandIn.Session s = RTSStandIn.session(sessionName);
        if (s.created) {
            RTSStandIn.fail(callback, 417);
            return;
        }
        s.created = true;
        RTSStandIn.ok(callback, null);
    }

    // 404 when nobody created the session
    public void joinSession(String sessionName, boolean recordAudio, RTSCallback<RTSData> callback) {
        // The recordAudio flag goes unused in this stub, so nothing is recorded, unlike the SDK,
        // where setting it turns on server-side recording of the session.
        final RTSStandIn.Session s = RTSStandIn.SESSIONS.get(sessionName);
        if (s == null || !s.created) {
            RTSStandIn.fail(callback, 404);
            return;
        }
        RTSStandIn.post(() -> {
            s.joined = true;
            if (callback != null) callback.onSuccess(new RTSData(sessionName, null));
            RTSStandIn.post(() -> RTSStandIn.connect(s));
        });
    }

    public void leaveSession(String sessionName, RTSCallback<Void> callback) {
        RTSStandIn.Session s = RTSStandIn.SESSIONS.get(sessionName);
        if (s == null || !s.joined) {
            RTSStandIn.fail(callback, 404);
            return;
        }
        s.joined = false;
        RTSStandIn.ok(callback, null);
    }

    public boolean sendData(RTSTunData data) {
        return RTSStandIn.send(data);
    }

    public void observeChannelState(String sessionName, RTSChannelStateObserver observer, boolean register) {
        RTSStandIn.reg(RTSStandIn.session(sessionName).states, observer, register);
    }

    public void observeReceiveData(String sessionName, Observer<RTSTunData> observer, boolean register) {
        RTSStandIn.reg(RTSStandIn.session(sessionName).receivers, observer, register);
    }
}
