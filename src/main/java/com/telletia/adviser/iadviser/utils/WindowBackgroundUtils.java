package com.telletia.adviser.iadviser.utils;

import android.app.Activity;

/**
 * 窗口变暗/恢复,同 AppUtils.backgroundAlpha。
 */
public class WindowBackgroundUtils {
    public static void backgroundAlpha(Activity activity, float alpha) {
        AppUtils.backgroundAlpha(activity, alpha);
    }
}
