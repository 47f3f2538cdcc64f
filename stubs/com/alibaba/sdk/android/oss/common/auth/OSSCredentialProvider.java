// Stand-in for the Alibaba OSS SDK (the OSS cloud can't be had): credentials, which the local bucket does not check.
package com.alibaba.sdk.android.oss.common.auth;

public interface OSSCredentialProvider {
}
