package com.telletia.adviser.iadviser.utils;

import android.os.Environment;

/**
 * 存储空间。
 */
public class FileUtils {
    /**
     * 外部存储可用字节数
     */
    public static long getSdCardMemory() {
        return Environment.getExternalStorageDirectory().getUsableSpace();
    }
}
