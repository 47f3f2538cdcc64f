package com.telletia.adviser.iadviser.ui.my.video.clickvideo;

import android.widget.MediaController;
import android.widget.VideoView;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.base.BaseFragment;

/**
 * 录播课播放器. On back it stops any playback and lets the screen close.
 */
public class ClickVideoFragment extends BaseFragment {
    private VideoView videoView;

    public static ClickVideoFragment getInstance() {
        return new ClickVideoFragment();
    }

    public boolean onBackPressed() {
        if (videoView != null && videoView.isPlaying()) {
            videoView.stopPlayback();
        }
        return true;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_click_video;
    }

    @Override
    protected void initBundle() {
    }

    @Override
    protected void initView() {
        videoView = (VideoView) parentView.findViewById(R.id.video_click);
        videoView.setMediaController(new MediaController(getActivity()));
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onSuccess(int requestType, String data) {
    }

    @Override
    protected void onFail(int requestType) {
    }
}
