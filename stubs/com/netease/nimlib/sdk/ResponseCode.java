// Stand-in for the NetEase IM SDK (the IM cloud can't run here): keeps everything in memory for the one signed-in user.
package com.netease.nimlib.sdk;

public class ResponseCode {
    public static final int RES_SUCCESS = 200;
    public static final int RES_EUIDPASS = 302;
    public static final int RES_ENONEXIST = 404;
    public static final int RES_EEXIST = 417;
    public static final int RES_EXCEPTION = 1000;
}
