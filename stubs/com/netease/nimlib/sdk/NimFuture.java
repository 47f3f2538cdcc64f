// Stand-in for the NetEase IM SDK (the IM cloud can't run here): keeps everything in memory for the one signed-in user.
package com.netease.nimlib.sdk;

// A finished request: its outcome reaches the callback on the main thread.
public class NimFuture<T> implements AbortableFuture<T> {
    private final T result;
    private final int code;

    private NimFuture(T result, int code) {
        this.result = result;
        this.code = code;
    }

    public static <T> NimFuture<T> ok(T result) {
        return new NimFuture<>(result, ResponseCode.RES_SUCCESS);
    }

    public static <T> NimFuture<T> fail(int code) {
        return new NimFuture<>(null, code);
    }

    @Override
    public void setCallback(RequestCallback<T> callback) {
        if (callback == null) return;
        ObserverSet.main(() -> {
            if (code == ResponseCode.RES_SUCCESS) callback.onSuccess(result);
            else callback.onFailed(code);
        });
    }
}
