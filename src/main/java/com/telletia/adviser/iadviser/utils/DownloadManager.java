package com.telletia.adviser.iadviser.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 文件下载(OkHttp),回调在下载线程上。
 */
public class DownloadManager {
    private static DownloadManager instance;
    private final OkHttpClient client = new OkHttpClient();

    public interface OnDownloadListener {
        void onDownloadSuccess(String path);

        void onDownloading(int progress);

        void onDownloadFailed();
    }

    public static synchronized DownloadManager getInstence() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    /**
     * @param saveDir  外部存储下的目录名
     * @param fileName 文件名(不含扩展名时沿用地址里的扩展名)
     */
    public void download(String url, String saveDir, String fileName, final OnDownloadListener listener) {
        File dir = new File(Environment.getExternalStorageDirectory(), saveDir);
        String name = url.substring(url.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        if (!fileName.contains(".") && dot > 0) {
            fileName += name.substring(dot).replaceAll("[?#].*", "");
        }
        final File file = new File(dir, fileName);
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    response.close();
                    listener.onDownloadFailed();
                    return;
                }
                try (InputStream in = response.body().byteStream()) {
                    file.getParentFile().mkdirs();
                    long total = response.body().contentLength(), sum = 0;
                    OutputStream out = new FileOutputStream(file);
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                        sum += n;
                        if (total > 0) {
                            listener.onDownloading((int) (sum * 100 / total));
                        }
                    }
                    out.close();
                    listener.onDownloadSuccess(file.getAbsolutePath());
                } catch (IOException e) {
                    e.printStackTrace();
                    listener.onDownloadFailed();
                }
            }
        });
    }
}
