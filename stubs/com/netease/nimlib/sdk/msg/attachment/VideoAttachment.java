// Stand-in for the NetEase IM SDK (the IM cloud can't run here): keeps everything in memory for the one signed-in user.
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

public class VideoAttachment extends FileAttachment {
    private final long duration;
    private final int width;
    private final int height;

    public VideoAttachment(File file, String url, long durationMs, int width, int height, String displayName) {
        super(file, url, displayName);
        this.duration = durationMs;
        this.width = width;
        this.height = height;
    }

    @Override
    protected void fill(JSONObject o) throws JSONException {
        super.fill(o);
        o.put("dur", duration).put("w", width).put("h", height);
    }
}
