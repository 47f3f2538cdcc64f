// Stand-in for the UMeng share SDK (the share and sign-in platforms are other apps and clouds): its logger, writing to android.util.Log.
package com.umeng.socialize.utils;

public class Log {
    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
