/*
 * Deletes the contents of the app's cache folders and every app database; the cache folders
 * themselves are kept.
 */
package com.telletia.adviser.iadviser.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 清除缓存:内部缓存、数据库、外部缓存。
 */
public class DataCleanManager {

    public static void cleanInternalCache(Context context) {
        deleteFilesIn(context.getCacheDir());
    }

    public static void cleanDatabases(Context context) {
        for (String name : context.databaseList()) {
            context.deleteDatabase(name);
        }
    }

    public static void cleanExternalCache(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteFilesIn(context.getExternalCacheDir());
        }
    }

    private static void deleteFilesIn(File dir) {
        // listFiles gives null for a missing folder or a read error, and the method then does
        // nothing.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                // Subfolders are emptied first because a non-empty folder can't be deleted; failed
                // deletes are ignored.
                deleteFilesIn(f);
            }
            f.delete();
        }
    }
}
