/*
 * Carries a custom message's attachment as its raw JSON text and never parses it.
 */
package com.telletia.adviser.iadviser.bean;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * 云信自定义消息的附件:保存整段 JSON({"type":"1","data":{...}}),toJson 原样返回。
 */
public class CustomMessageBean implements MsgAttachment {
    private final String json;

    public CustomMessageBean(String json) {
        this.json = json;
    }

    @Override
    public String toJson(boolean send) {
        return json;
    }
}
