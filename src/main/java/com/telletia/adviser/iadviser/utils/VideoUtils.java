/*
 * Helpers for local video files: listing .mp4 names in a folder, grabbing a preview frame, and
 * registering a recorded file in the MediaStore video table. insertVideoToMediaStore first checks
 * with checkFile that the file exists. It then builds the name, path, size and time columns in
 * initCommonContentValues and adds the video-specific columns and the MIME type from
 * getVideoMimeType. Finally it inserts the row through the context's ContentResolver.
 */
package com.telletia.adviser.iadviser.utils;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.provider.MediaStore;

import java.io.File;
import java.util.Vector;

public class VideoUtils {

    /**
     * Returns bare file names, not full paths, of non-directory entries whose trimmed, lower-cased
     * name ends in .mp4. For example, "Clip.MP4 " matches and is added as is. A missing path gives
     * an empty Vector.
     */
    public static Vector<String> GetVideoFileName(String videoPath) {
        Vector<String> vecFile = new Vector<String>();
        File file = new File(videoPath);
        if (!file.exists()) {
        } else {
            File[] subFile = file.listFiles();
            // listFiles() is null when the path is not a readable directory
            for (int iFileLength = 0; subFile != null && iFileLength < subFile.length; iFileLength++) {
                // 判断是否为文件夹
                if (!subFile[iFileLength].isDirectory()) {
                    String filename = subFile[iFileLength].getName();
                    if (filename.trim().toLowerCase().endsWith(".mp4")) {
                        vecFile.add(filename);
                    }
                }
            }
        }
        return vecFile;
    }

    public static Bitmap getVideoThumbnail(String videoPath) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            // With no time argument the retriever chooses the frame; the result stays null if it
            // finds none or if setDataSource throws, so callers must handle a null Bitmap.
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            // release() runs on every path, including after an exception, so the retriever's
            // native resources are freed.
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    public static void insertVideoToMediaStore(Context context, String filePath, int width, int height, long duration) {
        // A missing file ends the call silently, and no row is inserted.
        if (!checkFile(filePath))
            return;

        // In milliseconds and stored as DATE_TAKEN, while the added and modified columns use
        // seconds.
        long createTime = getTimeWrap();
        ContentValues values = initCommonContentValues(filePath, createTime);

        values.put(MediaStore.Video.Media.DATE_TAKEN, createTime);
        // A duration, width or height of zero or less is left out rather than stored.
        if (duration > 0) {
            values.put(MediaStore.Video.Media.DURATION, duration);
        }
        // Width and height are written only above JELLY_BEAN, that is from API 17 on.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            if (width > 0) {
                values.put(MediaStore.Video.Media.WIDTH, width);
            }

            if (height > 0) {
                values.put(MediaStore.Video.Media.HEIGHT, height);
            }
        }
        values.put(MediaStore.Video.Media.MIME_TYPE, getVideoMimeType(filePath));
        context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    private static ContentValues initCommonContentValues(String filePath,
                                                         long time) {
        ContentValues values = new ContentValues();
        File saveFile = new File(filePath);

        // Reads the clock again and converts it to seconds for DATE_ADDED and DATE_MODIFIED; for
        // example, 5123 ms becomes 5.
        long timeSeconds = VideoUtils.getTimeWrap() / 1000;
        values.put(MediaStore.MediaColumns.TITLE, saveFile.getName());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, saveFile.getName());
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, timeSeconds);
        values.put(MediaStore.MediaColumns.DATE_ADDED, timeSeconds);

        values.put(MediaStore.MediaColumns.DATA, saveFile.getAbsolutePath());
        // length() gives 0 when the file cannot be read or no longer exists.
        values.put(MediaStore.MediaColumns.SIZE, saveFile.length());
        return values;
    }

    private static String getVideoMimeType(String path) {
        String lowerPath = path.toLowerCase();
        // Matches on the lower-cased suffix without a dot. "a.MP4" and "b.mpeg4" give video/mp4,
        // and "c.3GP" gives video/3gp. Any other ending, such as ".mkv", also falls back to
        // video/mp4.
        if (lowerPath.endsWith("mp4") || lowerPath.endsWith("mpeg4")) {
            return "video/mp4";
        } else if (lowerPath.endsWith("3gp")) {
            return "video/3gp";
        }
        return "video/mp4";
    }

    private static long getTimeWrap() {
        return System.currentTimeMillis();
    }

    private static boolean checkFile(String filePath) {
        File file = new File(filePath);
        // Only existence is checked, so a directory at the path also passes.
        if (file.exists()) {
            return true;
        }
        return false;
    }
}
