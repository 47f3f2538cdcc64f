// Stand-in for the NetEase IM SDK (the IM cloud can't run here): keeps everything in memory for the one signed-in user.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ObserverSet;
import com.netease.nimlib.sdk.msg.constant.SystemMessageStatus;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

import java.util.ArrayList;
import java.util.List;

// System messages, newest first, with an unread count.
public class SystemMessageServiceImpl implements SystemMessageService, SystemMessageObserver {
    private final List<SystemMessage> messages = new ArrayList<>();
    private final ObserverSet<SystemMessage> receive = new ObserverSet<>();
    private final ObserverSet<Integer> unread = new ObserverSet<>();
    private int unreadCount;

    /**
     * receive is not part of the SDK's system message service. Here it is the only way a system
     * message gets in: it goes to the front of the list, raises the unread count by one, and fires
     * both observer sets after the lock is released.
     */
    public void receive(SystemMessage msg) {
        int n;
        synchronized (this) {
            messages.add(0, msg);
            n = ++unreadCount;
        }
        receive.fire(msg);
        unread.fire(n);
    }

    @Override
    public synchronized List<SystemMessage> querySystemMessagesBlock(int offset, int limit) {
        int from = Math.min(Math.max(offset, 0), messages.size());
        return new ArrayList<>(messages.subList(from, Math.min(messages.size(), from + Math.max(limit, 0))));
    }

    @Override
    public synchronized void setSystemMessageStatus(long messageId, SystemMessageStatus status) {
        for (SystemMessage m : messages) {
            if (m.getMessageId() == messageId) m.setStatus(status);
        }
    }

    @Override
    public void resetSystemMessageUnreadCount() {
        synchronized (this) {
            unreadCount = 0;
        }
        unread.fire(0);
    }

    @Override
    public void observeReceiveSystemMsg(Observer<SystemMessage> observer, boolean register) {
        receive.register(observer, register);
    }

    @Override
    public void observeUnreadCountChange(Observer<Integer> observer, boolean register) {
        unread.register(observer, register);
    }
}
