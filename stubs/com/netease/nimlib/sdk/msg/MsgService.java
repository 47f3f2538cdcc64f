// Stand-in for the NetEase IM SDK (the IM cloud can't run here): keeps everything in memory for the one signed-in user.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.search.model.MsgIndexRecord;

import java.util.List;

/**
 * Declares only part of the NIM SDK's MsgService interface, so code that calls other methods of
 * the real service will not compile against this stub.
 */
public interface MsgService {
    String MSG_CHATTING_ACCOUNT_NONE = "none";

    InvocationFuture<Void> sendMessage(IMMessage msg, boolean resend);

    void updateIMMessageStatus(IMMessage msg);

    AbortableFuture<Void> downloadAttachment(IMMessage msg, boolean thumb);

    InvocationFuture<List<IMMessage>> queryMessageList(String account, SessionTypeEnum type, int offset, int limit);

    InvocationFuture<List<RecentContact>> queryRecentContacts();

    void updateRecent(RecentContact recent);

    void deleteRecentContact(RecentContact recent);

    void deleteRecentContact2(String account, SessionTypeEnum type);

    int getTotalUnreadCount();

    void setChattingAccount(String account, SessionTypeEnum type);

    void clearChattingHistory(String account, SessionTypeEnum type);

    void registerCustomAttachmentParser(MsgAttachmentParser parser);

    InvocationFuture<List<MsgIndexRecord>> searchSession(String query, SessionTypeEnum type, String account);

    InvocationFuture<Void> sendMessageReceipt(String account, IMMessage msg);
}
