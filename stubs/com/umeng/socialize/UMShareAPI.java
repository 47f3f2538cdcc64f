// Stand-in for the UMeng share SDK (the share and sign-in platforms are other apps and clouds): a third-party sign-in is taken as
// granted and reported on the main thread with a profile of the platform's stand-in user (openid, uid, name, iconurl).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.DeviceConfig;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    public static final int ACTION_GET_PROFILE = 2;
    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        DeviceConfig.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /**
     * onError and onCancel are never called here, so a listener only ever sees onStart and then
     * onComplete, while the SDK uses them for a refused, cancelled or failed sign-in.
     */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        listener.onStart(platform);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String id = platform.name().toLowerCase() + "_standin";
                Map<String, String> data = new HashMap<>();
                data.put("openid", id);
                data.put("uid", id);
                data.put("name", platform.name() + "用户");
                data.put("iconurl", "");
                listener.onComplete(platform, ACTION_GET_PROFILE, data);
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // no platform app was started, so there is no result to hand on
    }
}
