/*
 * Plays the video whose path arrives in the launching intent, filling the window in portrait, with
 * a play/pause button, a seek bar, a time label and a download button. initView sets the path,
 * starts playback and calls initTask. initTask's Timer runs MyTimeTask once a second on a
 * background thread. While the video plays, that task sends an empty message to MyHandler, which
 * reads position and duration from the VideoView and moves the seek bar and time label. Releasing
 * the seek bar seeks the video, completion replays it from the start with a fresh timer, and the
 * download button passes the same path to DownloadManager and reports the result in a toast posted
 * to the main thread.
 */
package com.telletia.adviser.iadviser.ui.chat;

import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.base.BaseActivity;
import com.telletia.adviser.iadviser.ui.weight.BackImageView;
import com.telletia.adviser.iadviser.utils.DateUtils;
import com.telletia.adviser.iadviser.utils.DownloadManager;
import com.telletia.adviser.iadviser.utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 文件描述：视频查看页面
 */
public class AvchatVideoPlayActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_header_back)
    BackImageView ivHeaderBack;
    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.video_view)
    VideoView videoView;
    @BindView(R.id.iv_control_half_pause_start)
    ImageView ivControlHalfPauseStart;
    @BindView(R.id.sb_control_half)
    SeekBar sbControlHalf;
    @BindView(R.id.tv_control_half_time)
    TextView tvControlHalfTime;
    @BindView(R.id.iv_control_half_tofull_screen)
    ImageView ivControlHalfTofullScreen;
    @BindView(R.id.layout_half_control_bottom)
    LinearLayout layoutHalfControlBottom;
    @BindView(R.id.tv_line)
    TextView tv_line;
    @BindView(R.id.progressbar)
    ProgressBar progressBar;
    @BindView(R.id.img_video_download)
    ImageView imgVideoDownload;

    /**
     * Used both as the VideoView source and as the download source; it is empty until getIntents
     * runs and becomes null if the intent has no "path" extra, so initView relies on getIntents
     * having run first.
     */
    private String path = "";
    /**
     * Replaced together by initTask and cancelled in onDestroy, so at most one timer drives
     * progress updates.
     */
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * Built in initView; MyTimeTask sends to it from the timer thread, so the view updates in
     * handleMessage run on the handler's thread rather than the timer's.
     */
    private MyHandler progressHandler;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_avchat_video_play;
    }

    @Override
    protected void onPause() {
        // Stopping playback here releases the player whenever the activity leaves the foreground,
        // before the base class handles the pause.
        videoView.stopPlayback();
        super.onPause();
    }

    @Override
    protected void getIntents() {
        path = getIntent().getStringExtra("path");
    }

    @Override
    protected void setListener() {
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.e("视频播放错误,错误码=", what + "");
                ToastUtils.showSingleToast("该视频无法播放！");
                // Returning true marks the error as handled, so MediaPlayer does not call the
                // completion listener and the clip is not restarted.
                return true;
            }
        });

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Rewinds to position 0 and plays again so the clip loops, then initTask swaps in
                // a new timer and task so progress ticks continue from the start.
                videoView.resume();
                videoView.seekTo(0);
                videoView.start();
                initTask();
            }
        });
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The progress bar stays visible while the video loads and is hidden once the
                // player reports it is prepared.
                progressBar.setVisibility(View.GONE);
            }
        });
        ivControlHalfPauseStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("点击=", videoView.isPlaying() + "?");
                // The icon shows the action the next tap performs: after pausing it shows the
                // start image, after starting it shows the pause image.
                if (videoView.isPlaying()) {
                    videoView.pause();
                    ivControlHalfPauseStart.setImageResource(R.mipmap.iv_control_half_start);
                } else {
                    videoView.start();
                    ivControlHalfPauseStart.setImageResource(R.mipmap.iv_control_half_pause);
                }
            }
        });
        sbControlHalf.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The seek bar's max is the duration in milliseconds set by MyHandler, so progress
                // is already a position in milliseconds; with a 60000 ms clip and the thumb
                // released halfway, progress is 30000 and playback jumps to 30 s.
                int progress = seekBar.getProgress();
                videoView.seekTo(progress);
            }
        });
        // Download clicks go to this activity's own onClick.
        imgVideoDownload.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops further ticks; videoView is then nulled, which MyTimeTask
        // checks before touching it.
        if (mTimer != null) {
            mTimer.cancel();
        }

        videoView = null;
    }

    @Override
    protected void initView() {
        // The full-screen toggle and the divider are hidden because this page already fills the
        // screen in portrait.
        ivControlHalfTofullScreen.setVisibility(View.GONE);
        tv_line.setVisibility(View.GONE);
        progressHandler = new MyHandler(AvchatVideoPlayActivity.this);

        ViewGroup.LayoutParams para;
        para = videoView.getLayoutParams();
        para.height = FrameLayout.LayoutParams.MATCH_PARENT;
        para.width = FrameLayout.LayoutParams.MATCH_PARENT;
        videoView.setLayoutParams(para);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);  //竖屏

        // start may be called before the player is prepared; the first ticks send nothing because
        // isPlaying is still false.
        videoView.setVideoPath(path);
        videoView.start();
        initTask();

        // Playback has been started, so the button shows the pause image.
        ivControlHalfPauseStart.setImageResource(R.mipmap.iv_control_half_pause);
    }

    @Override
    protected void initData() {

    }


    @Override
    protected void onSuccess(int requestType, String data) {

    }

    @Override
    protected void onFail(int requestTyep) {

    }

    /**
     * Runs on the Timer's own thread every second; it only checks that the video is playing and
     * sends message 0, leaving all view updates to MyHandler, and any exception from the check
     * just skips that tick.
     */
    class MyTimeTask extends TimerTask {
        @Override
        public void run() {
            try {
                if (videoView != null) {
                    if (videoView.isPlaying()) {
                        progressHandler.sendEmptyMessage(0);
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Cancels any earlier task and timer before creating new ones, so repeated calls from initView
     * and onCompletion never leave two timers running; the new task runs at once and then every
     * 1000 ms.
     */
    private void initTask() {
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }
        mTimerTask = new MyTimeTask();
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer();
        mTimer.schedule(mTimerTask, 0, 1000);
    }

    /**
     * Turns each timer tick into an update of the seek bar and time label, reading the enclosing
     * activity's views.
     */
    class MyHandler extends Handler {
        private WeakReference<AvchatVideoPlayActivity> weakReference;

        private int position;
        private int duration;

        public MyHandler(AvchatVideoPlayActivity presenter) {
            weakReference = new WeakReference<>(presenter);
        }

        @Override
        public void handleMessage(Message msg) {
            if (weakReference != null) {
                // Position and duration are in milliseconds; at 15000 of 60000 the seek bar gets
                // max 60000 and progress 15000, a quarter of the way, and DateUtils.getVideoTime
                // formats the same two values for the label.
                position = videoView.getCurrentPosition();
                duration = videoView.getDuration();
                setTime(DateUtils.getVideoTime(duration, position));
                sbControlHalf.setMax(duration);
                sbControlHalf.setProgress(position);

                sbControlHalf.setMax(duration);
                sbControlHalf.setProgress(position);
            }
            super.handleMessage(msg);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Passes the video path, the app's package name and DateUtils.getTodayDateTime() to
            // DownloadManager; the listener's results are posted to the main-looper handler so the
            // toasts show on the main thread whatever thread calls back.
            case R.id.img_video_download:
                //下载视频
                DownloadManager.getInstence().download(path, this.getPackageName(), DateUtils.getTodayDateTime(), new DownloadManager.OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess(String path) {
                        Log.e("视频下载", "成功");
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showSingleToast("视频下载成功！");
                            }
                        });
                    }

                    @Override
                    public void onDownloading(int progress) {
                        // Download progress is only logged; nothing on screen changes.
                        Log.e("视频下载中", "进度=" + progress);
                    }

                    @Override
                    public void onDownloadFailed() {
                        Log.e("视频下载", "失败");
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showSingleToast("视频下载失败！");
                            }
                        });
                    }
                });
                break;
        }
    }

    /**
     * Bound to the main looper so runnables posted from download callbacks run on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    public void setTime(String time) {
        // The null check keeps late calls harmless after unbind has cleared the label.
        if (tvControlHalfTime != null) {
            tvControlHalfTime.setText(time);
        }
    }

}
