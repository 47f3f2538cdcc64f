package com.telletia.adviser.iadviser.utils;

/**
 * 最近会话列表里自定义消息(名片、数据、课堂邀请)的显示文字。
 */
public class MsgSetContentUtils {
    /**
     * 云信接口里没有按消息 id 同步取消息的方法,所以自定义消息统一显示为一种文字
     */
    public static String getMsgSetContent(String recentMessageId) {
        return "[自定义消息]";
    }
}
