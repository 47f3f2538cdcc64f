/*
 * Holds the logged-in account and the current chat room info in static fields shared by the whole
 * process; nothing is saved to storage.
 */
package com.telletia.adviser.iadviser.utils;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;

/**
 * 内存中的登录账号(云信账号)与当前聊天室信息。
 */
public class AppCache {
    private static String account;
    private static ChatRoomInfo chatRoomInfo;

    public static void setAccount(String account) {
        AppCache.account = account;
    }

    public static ChatRoomInfo getChatRoomInfo() {
        return chatRoomInfo;
    }
}
