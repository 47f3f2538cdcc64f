/*
 * Turns each incoming attachment string into a CustomMessageBean that holds it unchanged.
 */
package com.telletia.adviser.iadviser.bean;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/**
 * 云信自定义消息附件解析器:收到的 JSON 交给 CustomMessageBean。
 */
public class CustomMessageParserBean implements MsgAttachmentParser {
    @Override
    public MsgAttachment parse(String attach) {
        return new CustomMessageBean(attach);
    }
}
