// Stand-in for the NetEase IM SDK (the IM cloud can't run here): keeps everything in memory for the one signed-in user.
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

public class AudioAttachment extends FileAttachment {
    private final long duration;

    public AudioAttachment(File file, String url, long durationMs) {
        super(file, url, null);
        this.duration = durationMs;
    }

    @Override
    protected void fill(JSONObject o) throws JSONException {
        super.fill(o);
        o.put("dur", duration);
    }
}
