// Stand-in for the Alibaba OSS SDK (the OSS cloud can't be had): the answer to a finished put; the app reads nothing from it.
package com.alibaba.sdk.android.oss.model;

public class PutObjectResult {
}
