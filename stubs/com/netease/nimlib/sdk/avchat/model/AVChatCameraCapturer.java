// Stand-in for the NetEase AVChat SDK (no media can run here): calls and rooms are kept in memory.
package com.netease.nimlib.sdk.avchat.model;

public class AVChatCameraCapturer {
    private boolean front = true;
    private boolean autoFocus;

    public void switchCamera() {
        // Only flips a flag; the real capturer switches the physical camera.
        front = !front;
    }

    public void setAutoFocus(boolean autoFocus) {
        this.autoFocus = autoFocus;
    }
}
