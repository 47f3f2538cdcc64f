// Stand-in for the Alibaba OSS SDK (the OSS cloud can't be had): a simple upload of one file.
package com.alibaba.sdk.android.oss.model;

public class PutObjectRequest extends ObjectRequest<PutObjectRequest> {
    /**
     * bucketName is ignored here, unlike the SDK, which uploads into that bucket.
     */
    public PutObjectRequest(String bucketName, String objectKey, String uploadFilePath) {
        super(objectKey, uploadFilePath);
    }
}
