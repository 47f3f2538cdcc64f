// Stand-in for the Alibaba OSS SDK (the OSS cloud can't be had): what the upload requests share.
package com.alibaba.sdk.android.oss.model;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;

public abstract class ObjectRequest<R extends ObjectRequest<R>> {
    private final String objectKey, uploadFilePath;
    private OSSProgressCallback<R> progressCallback;

    ObjectRequest(String objectKey, String uploadFilePath) {
        this.objectKey = objectKey;
        this.uploadFilePath = uploadFilePath;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public String getUploadFilePath() {
        return uploadFilePath;
    }

    public OSSProgressCallback<R> getProgressCallback() {
        return progressCallback;
    }

    public void setProgressCallback(OSSProgressCallback<R> progressCallback) {
        this.progressCallback = progressCallback;
    }

    @SuppressWarnings("unchecked")
    public R self() {
        return (R) this;
    }
}
