package com.telletia.adviser.iadviser.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.telletia.adviser.iadviser.MyApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩:按尺寸采样后以 JPEG 保存,上传前使用。
 */
public class ImageYaSuo {
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    /**
     * 压缩图片并写入缓存目录,返回压缩后文件的路径(图片无法读取时返回原路径)
     */
    public static String BitMapToFile(String imagePath) {
        Bitmap bitmap = getimage(imagePath);
        if (bitmap == null) {
            return imagePath;
        }
        try {
            File file = File.createTempFile("yasuo", ".jpg", MyApplication.mContext.getCacheDir());
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
            out.close();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return imagePath;
        }
    }

    /**
     * 按最长边不超过 MAX_SIDE 采样读取图片
     */
    public static Bitmap getimage(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        opts.inSampleSize = sampleSize(opts.outWidth, opts.outHeight);
        opts.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, opts);
    }

    /**
     * 压缩后的副本
     */
    public static Bitmap comp(Bitmap image) {
        if (image == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, QUALITY, baos);
        byte[] data = baos.toByteArray();
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = sampleSize(image.getWidth(), image.getHeight());
        return BitmapFactory.decodeByteArray(data, 0, data.length, opts);
    }

    private static int sampleSize(int w, int h) {
        int size = 1;
        while (Math.max(w, h) / size > MAX_SIDE) {
            size *= 2;
        }
        return size;
    }
}
