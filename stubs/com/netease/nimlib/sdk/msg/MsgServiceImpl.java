// Stand-in for the NetEase IM SDK (the IM cloud can't run here): keeps everything in memory for the one signed-in user.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NimFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ObserverSet;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.search.model.MsgIndexRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

// Messages are kept per session, oldest first; recent contacts one per session.
public class MsgServiceImpl implements MsgService, MsgServiceObserve {
    private final Map<String, List<IMMessage>> sessions = new HashMap<>();
    private final Map<String, RecentContact> recents = new LinkedHashMap<>();
    private final ObserverSet<List<IMMessage>> receive = new ObserverSet<>();
    private final ObserverSet<IMMessage> msgStatus = new ObserverSet<>();
    private final ObserverSet<List<RecentContact>> recentChanged = new ObserverSet<>();
    private final ObserverSet<RecentContact> recentDeleted = new ObserverSet<>();
    private final ObserverSet<CustomNotification> customNotification = new ObserverSet<>();
    private final Set<String> toDownload = new HashSet<>();
    private MsgAttachmentParser parser;
    private String chattingKey;

    private static String key(String id, SessionTypeEnum type) {
        return type + "/" + id;
    }

    private synchronized List<IMMessage> session(String id, SessionTypeEnum type) {
        List<IMMessage> l = sessions.get(key(id, type));
        if (l == null) sessions.put(key(id, type), l = new ArrayList<>());
        return l;
    }

    @Override
    public InvocationFuture<Void> sendMessage(IMMessage msg, boolean resend) {
        // Marks the message sent at once and keeps it only locally, whereas the SDK sends it to
        // the server and reports sending before success or fail.
        msg.setStatus(MsgStatusEnum.success);
        save(msg, false);
        msgStatus.fire(msg);
        return NimFuture.ok(null);
    }

    // Stores a message in its session, updates the session's recent contact and tells the observers.
    public void save(IMMessage msg, boolean incoming) {
        RecentContact r;
        synchronized (this) {
            List<IMMessage> l = session(msg.getSessionId(), msg.getSessionType());
            if (!l.contains(msg)) l.add(msg);
            String k = key(msg.getSessionId(), msg.getSessionType());
            r = recents.get(k);
            if (r == null) recents.put(k, r = new RecentContact(msg.getSessionId(), msg.getSessionType()));
            r.setLastMessage(msg);
            if (incoming && !k.equals(chattingKey)) r.setUnreadCount(r.getUnreadCount() + 1);
        }
        if (incoming) receive.fire(new ArrayList<>(Collections.singletonList(msg)));
        recentChanged.fire(new ArrayList<>(Collections.singletonList(r)));
    }

    // A message from a peer.
    public void receive(IMMessage msg) {
        msg.setStatus(MsgStatusEnum.unread);
        MsgTypeEnum t = msg.getMsgType();
        synchronized (this) {
            if (key(msg.getSessionId(), msg.getSessionType()).equals(chattingKey)
                    && (t == MsgTypeEnum.image || t == MsgTypeEnum.audio || t == MsgTypeEnum.video || t == MsgTypeEnum.file)) {
                toDownload.add(msg.getUuid());
            }
        }
        save(msg, true);
    }

    // Custom attachments are built by the parser the app registered.
    public MsgAttachment parse(String json) {
        return parser == null ? null : parser.parse(json);
    }

    public MsgAttachmentParser parser() {
        return parser;
    }

    public void deliver(CustomNotification n) {
        customNotification.fire(n);
    }

    @Override
    public synchronized void updateIMMessageStatus(IMMessage msg) {
        for (IMMessage m : session(msg.getSessionId(), msg.getSessionType())) {
            if (m.getUuid().equals(msg.getUuid())) m.setStatus(msg.getStatus());
        }
    }

    @Override
    public AbortableFuture<Void> downloadAttachment(IMMessage msg, boolean thumb) {
        // Fetches nothing, whereas the SDK downloads the attachment or its thumbnail from the
        // server.
        boolean first;
        synchronized (this) {
            first = toDownload.remove(msg.getUuid());
        }
        // Only a file that arrived in the open chat is fetched; its status change shows it there.
        if (first) msgStatus.fire(msg);
        return NimFuture.ok(null);
    }

    @Override
    public synchronized InvocationFuture<List<IMMessage>> queryMessageList(String account, SessionTypeEnum type, int offset, int limit) {
        List<IMMessage> l = new ArrayList<>(session(account, type));
        Collections.reverse(l);
        int from = Math.min(Math.max(offset, 0), l.size());
        return NimFuture.ok(new ArrayList<>(l.subList(from, Math.min(l.size(), from + Math.max(limit, 0)))));
    }

    @Override
    public synchronized InvocationFuture<List<RecentContact>> queryRecentContacts() {
        List<RecentContact> l = new ArrayList<>(recents.values());
        Collections.sort(l, (a, b) -> Long.compare(b.getTime(), a.getTime()));
        return NimFuture.ok(l);
    }

    @Override
    public synchronized void updateRecent(RecentContact recent) {
        RecentContact r = recents.get(key(recent.getContactId(), recent.getSessionType()));
        if (r != null && r != recent) {
            r.setTag(recent.getTag());
            r.setUnreadCount(recent.getUnreadCount());
        }
    }

    @Override
    public void deleteRecentContact(RecentContact recent) {
        if (recent != null) deleteRecentContact2(recent.getContactId(), recent.getSessionType());
    }

    @Override
    public void deleteRecentContact2(String account, SessionTypeEnum type) {
        RecentContact r;
        synchronized (this) {
            r = recents.remove(key(account, type));
        }
        if (r != null) recentDeleted.fire(r);
    }

    @Override
    public synchronized int getTotalUnreadCount() {
        int n = 0;
        for (RecentContact r : recents.values()) n += r.getUnreadCount();
        return n;
    }

    @Override
    public void setChattingAccount(String account, SessionTypeEnum type) {
        RecentContact r;
        synchronized (this) {
            chattingKey = MSG_CHATTING_ACCOUNT_NONE.equals(account) ? null : key(account, type);
            r = chattingKey == null ? null : recents.get(chattingKey);
            if (r == null || r.getUnreadCount() == 0) return;
            r.setUnreadCount(0);
        }
        recentChanged.fire(new ArrayList<>(Collections.singletonList(r)));
    }

    @Override
    public synchronized void clearChattingHistory(String account, SessionTypeEnum type) {
        sessions.remove(key(account, type));
    }

    @Override
    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        this.parser = parser;
    }

    @Override
    public InvocationFuture<List<MsgIndexRecord>> searchSession(String query, SessionTypeEnum type, String account) {
        return NimFuture.ok(search(query, key(account, type), Integer.MAX_VALUE));
    }

    // Text messages containing the query, newest first; sessionKey null searches every session.
    public synchronized List<MsgIndexRecord> search(String query, String sessionKey, int limit) {
        List<IMMessage> all = new ArrayList<>();
        for (Map.Entry<String, List<IMMessage>> e : sessions.entrySet()) {
            if (sessionKey == null || sessionKey.equals(e.getKey())) all.addAll(e.getValue());
        }
        Collections.sort(all, (a, b) -> Long.compare(b.getTime(), a.getTime()));
        List<MsgIndexRecord> out = new ArrayList<>();
        for (IMMessage m : all) {
            if (out.size() >= limit) break;
            if (query != null && !query.isEmpty() && m.getMsgType() == MsgTypeEnum.text && m.getContent().contains(query)) {
                out.add(new MsgIndexRecord(m, query));
            }
        }
        return out;
    }

    @Override
    public InvocationFuture<Void> sendMessageReceipt(String account, IMMessage msg) {
        // Only marks the message read locally, whereas the SDK sends a read receipt to the peer.
        msg.setStatus(MsgStatusEnum.read);
        return NimFuture.ok(null);
    }

    @Override
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        receive.register(observer, register);
    }

    @Override
    public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
        msgStatus.register(observer, register);
    }

    @Override
    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        recentChanged.register(observer, register);
    }

    @Override
    public void observeRecentContactDeleted(Observer<RecentContact> observer, boolean register) {
        recentDeleted.register(observer, register);
    }

    @Override
    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        customNotification.register(observer, register);
    }
}
