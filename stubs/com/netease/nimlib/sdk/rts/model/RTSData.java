// Stand-in for the NetEase RTS (whiteboard data tunnel) SDK: sessions and their data are kept in memory.
package com.netease.nimlib.sdk.rts.model;

public class RTSData {
    private final String localSessionId;
    private final String account;

    public RTSData(String localSessionId, String account) {
        this.localSessionId = localSessionId;
        this.account = account;
    }

    public String getLocalSessionId() {
        return localSessionId;
    }

    // the peer of a one-to-one session (null for a multi-user session)
    public String getAccount() {
        return account;
    }
}
