// Stand-in for the NetEase AVChat SDK (no media can run here): calls and rooms are kept in memory.
package com.netease.nimlib.sdk.avchat.constant;

public enum AVChatEventType {
    CALLEE_ACK_AGREE, CALLEE_ACK_REJECT, CALLEE_ACK_BUSY
}
