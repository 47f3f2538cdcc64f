package com.telletia.adviser.iadviser.utils;

import android.util.Log;

/**
 * 单参数日志。
 */
public class Logger {
    private static final String TAG = "iAdviser";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
