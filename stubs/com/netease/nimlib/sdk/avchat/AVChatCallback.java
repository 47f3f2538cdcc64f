// Stand-in for the NetEase AVChat SDK (no media can run here): calls and rooms are kept in memory.
package com.netease.nimlib.sdk.avchat;

public interface AVChatCallback<T> {
    void onSuccess(T result);

    void onFailed(int code);

    void onException(Throwable exception);
}
