// Stand-in for the UMeng share SDK (the share and sign-in platforms are other apps and clouds): the application context, set by UMShareAPI.get and ShareAction.
package com.umeng.socialize.utils;

import android.content.Context;

public class DeviceConfig {
    public static Context context;
}
