// Stand-in for the NetEase RTS (whiteboard data tunnel) SDK: sessions and their data are kept in memory.
package com.netease.nimlib.sdk.rts.constant;

public enum RTSEventType {
    CALLEE_ACK_AGREE, CALLEE_ACK_REJECT
}
