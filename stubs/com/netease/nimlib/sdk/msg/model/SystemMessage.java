// Stand-in for the NetEase IM SDK (the IM cloud can't run here): keeps everything in memory for the one signed-in user.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SystemMessageStatus;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicLong;

public class SystemMessage implements Serializable {
    private static final AtomicLong IDS = new AtomicLong(1);
    private final long messageId = IDS.getAndIncrement();
    private final SystemMessageType type;
    private final String fromAccount;
    private final String targetId;
    private final long time = System.currentTimeMillis();
    private SystemMessageStatus status = SystemMessageStatus.init;

    public SystemMessage(SystemMessageType type, String fromAccount, String targetId) {
        this.type = type;
        this.fromAccount = fromAccount;
        this.targetId = targetId;
    }

    public long getMessageId() {
        return messageId;
    }

    public SystemMessageType getType() {
        return type;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public String getTargetId() {
        return targetId;
    }

    public long getTime() {
        return time;
    }

    public SystemMessageStatus getStatus() {
        return status;
    }

    public void setStatus(SystemMessageStatus status) {
        this.status = status;
    }
}
