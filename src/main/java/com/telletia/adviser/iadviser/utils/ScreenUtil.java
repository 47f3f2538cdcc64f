/*
 * Converts dp to pixels with the app's display density. For incoming calls it also wakes the
 * screen and lifts the keyguard, keeping the keyguard lock in a static field so reenableKeyguard
 * can restore it later.
 */
package com.telletia.adviser.iadviser.utils;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.res.Resources;
import android.os.PowerManager;

/**
 * 屏幕工具:dp换算(Finals.dip2px、AppUtils.dpToPx 都用这里的换算)和来电亮屏。
 */
public class ScreenUtil {
    private static Resources resources;
    private static KeyguardManager.KeyguardLock keyguardLock;

    /**
     * Keeps the application's resources so later conversions need no context; before init, dip2px
     * falls back to the system resources.
     */
    public static void init(Context context) {
        resources = context.getApplicationContext().getResources();
    }

    public static int dip2px(float dpValue) {
        return dip2px(resources != null ? resources : Resources.getSystem(), dpValue);
    }

    static int dip2px(Resources res, float dpValue) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 3 dp at
        // density 1.5 is 4.5 + 0.5 = 5 px.
        return (int) (dpValue * res.getDisplayMetrics().density + 0.5f);
    }

    /**
     * 点亮屏幕并解除锁屏(来电时),通话界面关闭时由 reenableKeyguard 恢复
     */
    public static void wakeUpAndUnlock(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (pm != null && !pm.isInteractive()) {
            PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP
                    | PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "iadviser:call");
            // The timeout releases the wake lock by itself after 10 seconds, since no field keeps
            // it for a later release.
            wl.acquire(10 * 1000L);
        }
        try {
            KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            if (km != null && km.isKeyguardLocked()) {
                KeyguardManager.KeyguardLock lock = km.newKeyguardLock("iadviser");
                lock.disableKeyguard();
                // Kept for reenableKeyguard. When the keyguard was not locked, the field keeps
                // whatever it held before.
                keyguardLock = lock;
            }
        } catch (SecurityException e) {
            //没有 DISABLE_KEYGUARD 权限时只亮屏
            e.printStackTrace();
        }
    }

    /**
     * 恢复来电时解除的锁屏
     */
    public static void reenableKeyguard() {
        if (keyguardLock != null) {
            keyguardLock.reenableKeyguard();
            // Cleared so that a second call does nothing.
            keyguardLock = null;
        }
    }
}
