// Stand-in for the Alibaba OSS SDK (the OSS cloud can't be had): a local failure of an upload.
package com.alibaba.sdk.android.oss;

public class ClientException extends Exception {
    public ClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
