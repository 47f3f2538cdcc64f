// Stand-in for the UMeng share SDK (the share and sign-in platforms are other apps and clouds): a share is taken as done and
// reported to the callback on the main thread (onStart, then onResult), as UMeng does when the platform app returns.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.DeviceConfig;

public class ShareAction {
    /** The last share asked for ("PLATFORM title url description"), for tests: the platform apps are not here. */
    public static String lastShared;
    private SHARE_MEDIA platform;
    private UMWeb media;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        DeviceConfig.context = activity.getApplicationContext();
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb media) {
        this.media = media;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        final UMShareListener l = callback;
        final SHARE_MEDIA p = platform;
        lastShared = p + " " + media;
        if (l == null) {
            return;
        }
        l.onStart(p);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (p == null || media == null) {
                    l.onError(p, new IllegalStateException("没有分享平台或内容"));
                } else {
                    l.onResult(p);
                }
            }
        });
    }
}
