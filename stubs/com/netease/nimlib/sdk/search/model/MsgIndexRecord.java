// Stand-in for the NetEase IM SDK (the IM cloud can't run here): keeps everything in memory for the one signed-in user.
package com.netease.nimlib.sdk.search.model;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.Serializable;

// One search hit: the message that holds the text looked for.
public class MsgIndexRecord implements Serializable {
    private final IMMessage message;

    public MsgIndexRecord(IMMessage message, String query) {
        this.message = message;
    }

    public IMMessage getMessage() {
        return message;
    }
}
