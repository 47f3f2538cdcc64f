// Stand-in for the NetEase RTS (whiteboard data tunnel) SDK: sessions and their data are kept in memory.
package com.netease.nimlib.sdk.rts.model;

import com.netease.nimlib.sdk.rts.constant.RTSEventType;

public class RTSCalleeAckEvent {
    private final String localSessionId;
    private final String account;
    private final RTSEventType event;
    private final boolean tunReady;

    public RTSCalleeAckEvent(String localSessionId, String account, RTSEventType event, boolean tunReady) {
        this.localSessionId = localSessionId;
        this.account = account;
        this.event = event;
        this.tunReady = tunReady;
    }

    public String getLocalSessionId() {
        return localSessionId;
    }

    public String getAccount() {
        return account;
    }

    public RTSEventType getEvent() {
        return event;
    }

    public boolean isTunReady() {
        return tunReady;
    }
}
