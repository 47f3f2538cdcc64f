/*
 * Runs a video pick as a short-lived screen. onCreate launches the request, and onActivityResult
 * copies the chosen video to a file, hands its path back and finishes. getVideoIntent and
 * getResultKey are the hooks a subclass overrides to change the source or the key.
 */
package com.telletia.adviser.iadviser.ui.my.myclass;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.telletia.adviser.iadviser.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 选择视频: lets a video app pick a video, copies it into the app's cache and returns its path as
 * the "data" extra. CameraVideoActivity films one the same way.
 */
public class ClassShiPinxuanzheActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the request is already out, so it is not started twice. Its result still
        // arrives in onActivityResult.
        if (savedInstanceState != null) return;
        Intent intent = getVideoIntent();
        // When no app can handle the intent, the screen shows a toast and closes instead of
        // starting the request.
        if (intent.resolveActivity(getPackageManager()) == null) {
            ToastUtils.showSingleToast("没有可用的视频应用");
            finish();
        } else {
            startActivityForResult(intent, 1);
        }
    }

    protected Intent getVideoIntent() {
        return new Intent(Intent.ACTION_GET_CONTENT).setType("video/*");
    }

    protected String getResultKey() {
        return "data";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On cancel, on missing data or on a failed copy no result is set, so the caller gets
        // RESULT_CANCELED.
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            String path = copyToCache(data.getData());
            if (path != null) {
                setResult(RESULT_OK, new Intent().putExtra(getResultKey(), path));
            }
        }
        finish();
    }

    private String copyToCache(Uri uri) {
        // The millisecond timestamp keeps successive picks from overwriting each other. The file
        // always gets the .mp4 suffix, whatever format was picked.
        File file = new File(getCacheDir(), "video_" + System.currentTimeMillis() + ".mp4");
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            ToastUtils.showSingleToast("视频读取失败");
            return null;
        }
    }
}
