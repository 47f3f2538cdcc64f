/*
 * Everything besides the launch intent and the result key is inherited from
 * ClassShiPinxuanzheActivity, so any change to how the result is read or delivered belongs in that
 * parent class.
 */
package com.telletia.adviser.iadviser.ui.chat;

import android.content.Intent;
import android.provider.MediaStore;

import com.telletia.adviser.iadviser.ui.my.myclass.ClassShiPinxuanzheActivity;

/**
 * 拍摄视频: films a video with the camera app and returns its local path as "videoUrl".
 */
public class CameraVideoActivity extends ClassShiPinxuanzheActivity {

    @Override
    protected Intent getVideoIntent() {
        return new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
    }

    @Override
    protected String getResultKey() {
        return "videoUrl";
    }
}
