// Stand-in for the NetEase IM SDK (the IM cloud can't run here): keeps everything in memory for the one signed-in user.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;

// One conversation in the recent list: its last message, unread count and tag (1 = pinned).
public class RecentContact implements Serializable {
    /**
     * RecentContact is a class that callers can construct here, while in the NIM SDK it is an
     * interface whose objects come from the message service.
     */
    private final String contactId;
    private final SessionTypeEnum sessionType;
    private IMMessage last;
    private int unreadCount;
    private long tag;

    public RecentContact(String contactId, SessionTypeEnum sessionType) {
        this.contactId = contactId;
        this.sessionType = sessionType;
    }

    public String getContactId() {
        return contactId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public String getContent() {
        if (last == null) return "";
        switch (last.getMsgType()) {
            case image: return "[图片]";
            case audio: return "[语音]";
            case video: return "[视频]";
            case location: return "[位置]";
            case file: return "[文件]";
            case avchat: return "[音视频通话]";
            case notification: return "[通知]";
            default: return last.getContent();
        }
    }

    public MsgTypeEnum getMsgType() {
        return last == null ? MsgTypeEnum.undef : last.getMsgType();
    }

    public String getRecentMessageId() {
        return last == null ? null : last.getUuid();
    }

    public long getTime() {
        return last == null ? 0 : last.getTime();
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public long getTag() {
        return tag;
    }

    public void setTag(long tag) {
        this.tag = tag;
    }

    public void setLastMessage(IMMessage last) {
        this.last = last;
    }
}
