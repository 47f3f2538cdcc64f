// Stand-in for the Alibaba OSS SDK (the OSS cloud can't be had): a large-file upload; the local copy needs no resume records.
package com.alibaba.sdk.android.oss.model;

public class ResumableUploadRequest extends ObjectRequest<ResumableUploadRequest> {
    /**
     * bucketName is ignored here, unlike the SDK, which targets that bucket.
     */
    public ResumableUploadRequest(String bucketName, String objectKey, String uploadFilePath) {
        super(objectKey, uploadFilePath);
    }

    public ResumableUploadRequest(String bucketName, String objectKey, String uploadFilePath, String recordDirectory) {
        this(bucketName, objectKey, uploadFilePath);
    }
}
