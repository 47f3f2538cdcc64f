/*
 * Static helpers for network state, the soft keyboard, window dimming, screen width, versions,
 * foreground checks and phone-number masking. isForeground relies on the activities registered
 * with ActivityManager.
 */
package com.telletia.adviser.iadviser.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.telletia.adviser.iadviser.MyApplication;

/**
 * 常用的系统信息与界面小工具。
 */
public final class AppUtils {

    /**
     * 当前网络类型(ConnectivityManager.TYPE_*),无网络时为 -1
     */
    public static int GetNetype(Context context) {
        // Returns -1 both when the service is unavailable and when no network is connected.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null || !info.isConnected() ? -1 : info.getType();
    }

    /**
     * 隐藏软键盘
     */
    public static void GoneKeyView(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With no focused view, the decor view still supplies the window token the keyboard is
            // hidden from.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 设置窗口透明度(弹窗显示时变暗)
     */
    public static void backgroundAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // alpha applies to the whole window, from 0 fully transparent to 1 opaque.
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    public static int dpToPx(Resources res, int dp) {
        return ScreenUtil.dip2px(res, dp);
    }

    public static int getDeviceWidth() {
        // Reads the application context, so no Activity is needed; widthPixels follows the current
        // orientation.
        return MyApplication.mContext.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getSDKVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getVersionName(Context context) throws Exception {
        // Throws when the package lookup fails, so callers must handle the checked exception.
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    }

    /**
     * 该页面是否在最上层
     */
    public static boolean isForeground(Context context, String className) {
        Activity top = ActivityManager.getInstance().top();
        // className must be the fully qualified name, as from getClass().getName(), and only
        // activities registered with ActivityManager are seen.
        return top != null && top.getClass().getName().equals(className);
    }

    /**
     * 手机号中间四位打码:138****1234
     */
    public static String phoneToEncrypt(String phone) {
        // Null, or anything shorter than 11 characters, is returned unchanged. Longer strings keep
        // everything from index 7, so a 12-character string ends with five visible characters.
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
