// Stand-in for the NetEase IM SDK (the IM cloud can't run here): keeps everything in memory for the one signed-in user.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.auth.AuthServiceImpl;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

public class MessageBuilder {
    private static IMMessage out(String sessionId, SessionTypeEnum type, MsgTypeEnum msgType, String content, MsgAttachment a) {
        return new IMMessage(AuthServiceImpl.current(), MsgDirectionEnum.Out, sessionId, type, msgType, content, a);
    }

    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum type, String text) {
        return out(sessionId, type, MsgTypeEnum.text, text, null);
    }

    public static IMMessage createImageMessage(String sessionId, SessionTypeEnum type, File file, String displayName) {
        return out(sessionId, type, MsgTypeEnum.image, "", new ImageAttachment(file, null, displayName));
    }

    public static IMMessage createAudioMessage(String sessionId, SessionTypeEnum type, File file, long durationMs) {
        return out(sessionId, type, MsgTypeEnum.audio, "", new AudioAttachment(file, null, durationMs));
    }

    public static IMMessage createVideoMessage(String sessionId, SessionTypeEnum type, File file, long durationMs,
                                               int width, int height, String displayName) {
        return out(sessionId, type, MsgTypeEnum.video, "", new VideoAttachment(file, null, durationMs, width, height, displayName));
    }

    public static IMMessage createLocationMessage(String sessionId, SessionTypeEnum type, double lat, double lng, String title) {
        return out(sessionId, type, MsgTypeEnum.location, title, new LocationAttachment(lat, lng, title));
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum type, String content, MsgAttachment attachment) {
        return out(sessionId, type, MsgTypeEnum.custom, content, attachment);
    }
}
