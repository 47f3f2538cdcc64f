// Stand-in for the NetEase AVChat SDK (no media can run here): calls and rooms are kept in memory.
package com.netease.nimlib.sdk.avchat.model;

public class AVChatVideoFrame {
    public int width;
    public int height;
}
