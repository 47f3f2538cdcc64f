/*
 * Offers a two-item dialog to take a photo or pick one from the gallery, then starts the matching
 * activity, plus helpers that load drawables and decode image files. For the camera, the output
 * path is stored in the static picPath before the camera starts, so the photo can be found when
 * the result arrives.
 */
package com.telletia.adviser.iadviser.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.view.View;

import java.io.File;

/**
 * 图片工具:拍照/相册选择(请求码 1002/1001,由 BaseActivity.onActivityResult 处理)和图片读取。
 */
public class BitmapUtil {
    /**
     * 相机拍照输出文件的路径
     */
    public static String picPath;

    public static void choosePic(final Context context, View view) {
        // context must be an Activity, otherwise this cast throws.
        final Activity activity = (Activity) context;
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            // Uses the external cache when it is available, else the internal one;
                            // the millisecond timestamp gives each shot a new file name.
                            File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
                            File file = new File(dir, "camera_" + System.currentTimeMillis() + ".jpg");
                            // Set before the camera starts; choosing the camera again overwrites
                            // it.
                            picPath = file.getAbsolutePath();
                            // 相机应用写入 file:// 地址,放宽 StrictMode 的 FileUriExposure 检查
                            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                            activity.startActivityForResult(intent, 1002);
                        } else {
                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            activity.startActivityForResult(intent, 1001);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public static Drawable getImageDrawabl(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    public static Bitmap pathToImage(String path) {
        // Decodes the full bitmap at its original size and returns null if the file can't be
        // decoded.
        return BitmapFactory.decodeFile(path);
    }

    /**
     * [0]=宽, [1]=高
     */
    public static int[] getImageWidthHeight(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Reads only the image header, so no pixel memory is used; if decoding fails, both values
        // are -1.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        return new int[]{opts.outWidth, opts.outHeight};
    }
}
