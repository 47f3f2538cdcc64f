// Stand-in for the NetEase IM SDK (the IM cloud can't run here): keeps everything in memory for the one signed-in user.
package com.netease.nimlib.sdk;

import java.io.Serializable;

public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
