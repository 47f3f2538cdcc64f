// Stand-in for the NetEase AVChat SDK (no media can run here): calls and rooms are kept in memory.
package com.netease.nimlib.sdk.avchat.model;

import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;

public class AVChatCalleeAckEvent extends AVChatCommonEvent {
    private final AVChatEventType event;

    public AVChatCalleeAckEvent(String account, long chatId, AVChatEventType event) {
        super(account, chatId);
        this.event = event;
    }

    public AVChatEventType getEvent() {
        return event;
    }
}
