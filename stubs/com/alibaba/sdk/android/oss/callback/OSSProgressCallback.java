// Stand-in for the Alibaba OSS SDK (the OSS cloud can't be had): upload progress, called on the upload thread.
package com.alibaba.sdk.android.oss.callback;

public interface OSSProgressCallback<T> {
    void onProgress(T request, long currentSize, long totalSize);
}
