/*
 * Plays one course video full-window through IjkVideoView, taking the file path and title from the
 * launching intent. initView starts playback and a one-second Timer. While the video plays, the
 * Timer's task posts an empty message to MyHandler, which reads position and duration on the main
 * thread and pushes them into the time label and seek bar. The seek bar, the pause/start button
 * and horizontal swipes on the video all lead to seekTo or pause/start, and the fullscreen button
 * flips the requested orientation. Playback stops in onPause, completion finishes the activity,
 * and onDestroy cancels the timer and drops queued messages.
 */
package com.telletia.adviser.iadviser.ui;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.telletia.adviser.iadviser.R;
import com.telletia.adviser.iadviser.base.BaseActivity;
import com.telletia.adviser.iadviser.ui.weight.BackImageView;
import com.telletia.adviser.iadviser.ui.weight.ijkplayer.IjkVideoView;
import com.telletia.adviser.iadviser.utils.DateUtils;
import com.telletia.adviser.iadviser.utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class CoursePlayActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.sb_control_half)
    SeekBar sbControlHalf;
    @BindView(R.id.tv_control_half_time)
    TextView tvControlHalfTime;
    @BindView(R.id.iv_control_half_tofull_screen)
    ImageView ivControlHalfTofullScreen;
    @BindView(R.id.layout_half_control_bottom)
    LinearLayout layoutHalfControlBottom;
    @BindView(R.id.video_view)
    IjkVideoView videoView;
    @BindView(R.id.progressbar)
    ProgressBar progressBar;
    @BindView(R.id.iv_control_half_pause_start)
    ImageView ivControlHalfPauseStart;
    @BindView(R.id.tv_line)
    TextView tv_line;
    @BindView(R.id.iv_header_back)
    BackImageView ivHeaderBack;
    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;

    /**
     * Created in initTask; the Timer runs its task on its own background thread, so the task only
     * posts messages and never touches views directly.
     */
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * Filled by getIntents from the "path" and "videoName" extras; getStringExtra returns null
     * when an extra is absent, replacing these empty defaults.
     */
    private String path = "";
    private String videoName = "";
    /**
     * True while portrait is requested; it starts true because initView calls toScreen, and
     * onClick flips it in step with toCross and toScreen.
     */
    private boolean isScreen = true;
    /**
     * Created in initView before initTask, so it exists before the first timer tick can post to
     * it.
     */
    private MyHandler progressHandler;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_course_play;
    }

    @Override
    protected void onPause() {
        // The player is stopped before super.onPause as soon as the activity leaves the
        // foreground.
        videoView.stopPlayback();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer ends the background ticks, and clearing the handler discards any
        // tick message already queued, so neither reaches views after destroy.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (progressHandler != null) {
            progressHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    protected void getIntents() {
        path = getIntent().getStringExtra("path");
        videoName = getIntent().getStringExtra("videoName");
    }

    @Override
    protected void setListener() {
        // Shows a toast for any player error and logs the what code; returning false reports the
        // error as not consumed by this listener.
        videoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                Log.e("视频播放错误,错误码=", "" + what);
                ToastUtils.showSingleToast("该视频无法播放！");
                return false;
            }
        });

        // Completion finishes the activity, which leads through onPause and onDestroy to stop the
        // player and cancel the timer.
        videoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                //播放完成，自动退出
                finish();
            }
        });


        // Toggles on the view's current playing state rather than a stored flag, and swaps the
        // icon to the action the next tap will take: start icon while paused, pause icon while
        // playing.
        ivControlHalfPauseStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("点击=", videoView.isPlaying() + "?");
                if (videoView.isPlaying()) {
                    videoView.pause();
                    ivControlHalfPauseStart.setImageResource(R.mipmap.iv_control_half_start);
                } else {
                    videoView.start();
                    ivControlHalfPauseStart.setImageResource(R.mipmap.iv_control_half_pause);
                }
            }
        });

        // Only releasing the thumb seeks, so dragging does not issue one seek per step; progress
        // shares the player's position units because MyHandler sets max to the duration and
        // progress to the position.
        sbControlHalf.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                videoView.seekTo(progress);
            }
        });

        // Horizontal swipes on the video surface step the seek bar and seek; see
        // OnVideoTouchListener.
        OnVideoTouchListener onVideoTouchListener = new OnVideoTouchListener();
        videoView.setOnTouchListener(onVideoTouchListener);

        // The loading spinner stays visible until the player reports it is prepared.
        videoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                progressBar.setVisibility(View.GONE);
            }
        });
        // The fullscreen button goes through the activity's own onClick, while the other controls
        // use anonymous listeners.
        ivControlHalfTofullScreen.setOnClickListener(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        return super.onRetainCustomNonConfigurationInstance();
    }

    @Override
    public void onClick(View v) {
        // Portrait (isScreen true) requests landscape and clears the flag; landscape requests
        // portrait and sets it again.
        switch (v.getId()) {
            case R.id.iv_control_half_tofull_screen:
                if (isScreen) {
                    toCross();
                    isScreen = false;
                } else {
                    toScreen();
                    isScreen = true;
                }
                break;
        }
    }

    @Override
    protected void initView() {
        // The ijkplayer native libraries are loaded here, before the view is given a path to play.
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");

        tvHeaderTitle.setText(videoName);
        tvHeaderTitle.setTextColor(Color.WHITE);
        progressHandler = new MyHandler(this);
        // Layout params are forced to fill the parent in both dimensions, whatever the layout file
        // declares.
        ViewGroup.LayoutParams para;
        para = videoView.getLayoutParams();
        para.height = ViewGroup.LayoutParams.MATCH_PARENT;
        para.width = ViewGroup.LayoutParams.MATCH_PARENT;
        videoView.setLayoutParams(para);

        // Portrait is requested first to match isScreen's initial true; playback then starts from
        // position 0 and initTask begins ticking with no delay, so the label and bar fill in
        // within about a second.
        toScreen();
        videoView.setVideoPath(path);
        videoView.seekTo(0);
        videoView.start();
        videoView.setAspectRatio(1);
        videoView.setRender(2);
        initTask();
        ivControlHalfPauseStart.setImageResource(R.mipmap.iv_control_half_pause);
    }

    @Override
    protected void initData() {

    }

    private void toScreen() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

    }

    private void toCross() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }


    @Override
    protected void onSuccess(int requestType, String data) {

    }

    @Override
    protected void onFail(int requestTyep) {

    }

    /**
     * Cancels any earlier task and timer before making new ones, so a repeat call leaves a single
     * one-second ticker; a fresh TimerTask is needed because java.util.Timer refuses to schedule a
     * cancelled or already scheduled task.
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
        mTimer.schedule(mTimerTask, 0, 1000);//1s  
    }

    /**
     * Does nothing if the time label is not bound.
     */
    public void setTime(String time) {
        if (tvControlHalfTime != null)
            tvControlHalfTime.setText(time);
    }

    /**
     * Runs on the Timer thread every 1000 ms and sends message 0 only while the video is playing,
     * so a paused video leaves the label and bar unchanged; the message carries no data.
     */
    class MyTimeTask extends TimerTask {

        @Override
        public void run() {
            if (videoView != null && videoView.isPlaying()) {
                progressHandler.sendEmptyMessage(0);
            }

        }
    }

    /**
     * Constructed on the main thread in initView, so handleMessage runs there and may update
     * views.
     */
    class MyHandler extends Handler {
        private WeakReference<CoursePlayActivity> weakReference;
        private int position;
        private int duration;

        public MyHandler(CoursePlayActivity presenter) {
            weakReference = new WeakReference<CoursePlayActivity>(presenter);
        }

        /**
         * Every message, whatever its what, reads position and duration from the video view,
         * formats them with DateUtils.getVideoTime(duration, position) and sets max before
         * progress so progress is not clamped to an old max: at position 65000 of 300000, max
         * becomes 300000 and progress 65000.
         */
        public void handleMessage(Message msg) {
            if (weakReference != null) {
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

    /**
     * 屏幕触摸事件监听
     */
    class OnVideoTouchListener implements View.OnTouchListener {
        /**
         * X of the touch-down or of the last move that triggered a seek.
         */
        float startX;

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                startX = motionEvent.getX();
            }
            if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                float moveX = motionEvent.getX();
                // Each move more than 30 px past startX changes progress by 1% of max per
                // setProgress call, twice, then seeks and re-bases startX; with max 300000 one
                // step moves progress by 6000, clamped to 0..max, and a long swipe repeats the
                // step.
                if (moveX - startX > 30) {
                    double fuhao = 0.01;
                    sbControlHalf.setProgress((int) (sbControlHalf.getMax() * fuhao + sbControlHalf.getProgress()));
                    sbControlHalf.setProgress((int) (sbControlHalf.getMax() * fuhao + sbControlHalf.getProgress()));
                    int progress = sbControlHalf.getProgress();
                    videoView.seekTo(progress);
                    startX = moveX;
                } else if (moveX - startX < -30) {
                    double fuhao = -0.01;
                    sbControlHalf.setProgress((int) (sbControlHalf.getMax() * fuhao + sbControlHalf.getProgress()));
                    sbControlHalf.setProgress((int) (sbControlHalf.getMax() * fuhao + sbControlHalf.getProgress()));
                    int progress = sbControlHalf.getProgress();
                    videoView.seekTo(progress);
                    startX = moveX;
                }
            }
            // Returning true consumes every touch so the view keeps receiving MOVE events after
            // DOWN.
            return true;
        }
    }
}
