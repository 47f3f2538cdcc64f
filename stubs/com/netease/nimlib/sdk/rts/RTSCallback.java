// Stand-in for the NetEase RTS (whiteboard data tunnel) SDK: sessions and their data are kept in memory.
package com.netease.nimlib.sdk.rts;

public interface RTSCallback<T> {
    void onSuccess(T result);

    void onFailed(int code);

    void onException(Throwable exception);
}
