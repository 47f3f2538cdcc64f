// Stand-in for the Alibaba OSS SDK (the OSS cloud can't be had): STS credentials, which the local bucket does not check.
package com.alibaba.sdk.android.oss.common.auth;

public class OSSStsTokenCredentialProvider implements OSSCredentialProvider {
    public OSSStsTokenCredentialProvider(String accessKeyId, String secretKeyId, String securityToken) {
    }
}
