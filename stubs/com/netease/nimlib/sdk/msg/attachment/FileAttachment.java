// Stand-in for the NetEase IM SDK (the IM cloud can't run here): keeps everything in memory for the one signed-in user.
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

// A file sent with a message; url is the local path (or the peer's address for received files).
public class FileAttachment implements MsgAttachment {
    protected final String url;
    protected final String displayName;
    protected final long size;

    public FileAttachment(File file, String url, String displayName) {
        this.url = url != null ? url : file == null ? null : file.getAbsolutePath();
        this.displayName = displayName != null ? displayName : file == null ? null : file.getName();
        this.size = file == null ? 0 : file.length();
    }

    protected void fill(JSONObject o) throws JSONException {
        o.put("url", url).put("name", displayName).put("size", size);
    }

    @Override
    public String toJson(boolean send) {
        JSONObject o = new JSONObject();
        try {
            fill(o);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return o.toString();
    }
}
