/*
 * Wraps one IjkMediaPlayer at a time in a FrameLayout holding a single render view. The render's
 * surface goes through attach whenever it is created or destroyed; attach both remembers it and
 * gives it to the current player, so player and surface may appear in either order. openVideo
 * replaces the player and prepares it asynchronously. Until onPrepared sets prepared, start and
 * seekTo are only recorded and the getters return 0. Each video size report triggers a new layout,
 * in which onMeasure sizes the render to the chosen aspect mode.
 */
package com.telletia.adviser.iadviser.ui.weight.ijkplayer;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Video view around an IMediaPlayer: setVideoPath opens and prepares the video, start/seekTo asked
 * before it is prepared take effect once it is. Render 1 draws on a SurfaceView, 2 on a
 * TextureView; aspect ratio 0 fits the video in the view, 1 fills the view, 3 stretches it.
 */
public class IjkVideoView extends FrameLayout {
    private IMediaPlayer player;
    private View render;
    private Surface surface;
    private String path;
    /**
     * prepared is true only from onPrepared until the next release, and every direct player call
     * below is guarded by it.
     */
    private boolean prepared, startWhenPrepared;
    private int seekWhenPrepared, aspectRatio, videoWidth, videoHeight;
    private IMediaPlayer.OnPreparedListener onPreparedListener;
    private IMediaPlayer.OnCompletionListener onCompletionListener;
    private IMediaPlayer.OnErrorListener onErrorListener;

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Starts with a TextureView; setRender(1) swaps it for a SurfaceView.
        setRender(2);
    }

    public void setRender(int type) {
        // Any type other than 1 means a TextureView, so asking for the kind already in place
        // changes nothing. Example: with a TextureView, both setRender(2) and setRender(5) return
        // here.
        if (render != null && (render instanceof SurfaceView) == (type == 1)) {
            return;
        }
        if (render != null) {
            removeView(render);
            // The player loses the old surface at once. It gets the new one only when that view's
            // surface is created after being attached.
            attach(null);
        }
        if (type == 1) {
            SurfaceView sv = new SurfaceView(getContext());
            sv.getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    attach(holder.getSurface());
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    attach(null);
                }
            });
            render = sv;
        } else {
            TextureView tv = new TextureView(getContext());
            tv.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture st, int width, int height) {
                    // A new Surface wraps each SurfaceTexture that becomes available.
                    attach(new Surface(st));
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture st, int width, int height) {
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture st) {
                    attach(null);
                    // Returning true leaves releasing the SurfaceTexture to the TextureView.
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture st) {
                }
            });
            render = tv;
        }
        addView(render, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    private void attach(Surface s) {
        // Kept even when there is no player, so that openVideo can give it to the next one.
        surface = s;
        if (player != null) {
            player.setSurface(s);
        }
    }

    public void setAspectRatio(int aspectRatio) {
        this.aspectRatio = aspectRatio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = getMeasuredWidth(), h = getMeasuredHeight();
        // Before the video reports its size, or in stretch mode 3, the render keeps the full size
        // super gave it. Otherwise mode 1 uses the larger scale and any other value the smaller.
        // Example: a 1080×1920 view and a 1920×1080 video give sx 0.5625 and sy 1.78, so fit makes
        // the render 1080×608 and fill makes it 3413×1920, centred by the CENTER gravity with the
        // sides outside the view.
        if (videoWidth > 0 && videoHeight > 0 && aspectRatio != 3 && w > 0 && h > 0) {
            float sx = w / (float) videoWidth, sy = h / (float) videoHeight;
            float s = aspectRatio == 1 ? Math.max(sx, sy) : Math.min(sx, sy);
            render.measure(MeasureSpec.makeMeasureSpec(Math.round(videoWidth * s), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.round(videoHeight * s), MeasureSpec.EXACTLY));
        }
    }

    public void setVideoPath(String path) {
        this.path = path;
        openVideo();
    }

    private void openVideo() {
        // Any earlier player is released first, so each path starts on a fresh player; a null path
        // only stops the old one.
        release();
        if (path == null) {
            return;
        }
        player = new IjkMediaPlayer();
        final IMediaPlayer mp = player;
        player.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer p) {
                prepared = true;
                // The pending seek runs before start, so playback begins at the requested place; 0
                // means no seek was asked for.
                if (seekWhenPrepared > 0) {
                    p.seekTo(seekWhenPrepared);
                    seekWhenPrepared = 0;
                }
                if (startWhenPrepared) {
                    p.start();
                }
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(p);
                }
            }
        });
        player.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer p) {
                // With the flag cleared, a later setVideoPath does not start playing by itself;
                // start must be called again. The error listener below does the same.
                startWhenPrepared = false;
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(p);
                }
            }
        });
        player.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer p, int what, int extra) {
                startWhenPrepared = false;
                return onErrorListener != null && onErrorListener.onError(p, what, extra);
            }
        });
        player.setOnVideoSizeChangedListener(new IMediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(IMediaPlayer p, int width, int height, int sarNum, int sarDen) {
                videoWidth = width;
                videoHeight = height;
                // New sizes rerun onMeasure, so the render follows the video's aspect.
                requestLayout();
            }
        });
        try {
            player.setDataSource(path);
            player.setScreenOnWhilePlaying(true);
            if (surface != null) {
                player.setSurface(surface);
            }
            player.prepareAsync();
        } catch (Exception e) {
            // A failure to open or prepare reaches the same onErrorListener as playback errors.
            // prepared stays false, so the control methods do nothing until a new path is set.
            if (onErrorListener != null) {
                onErrorListener.onError(mp, 1, 0);
            }
        }
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        // Only prepared is reset; seekWhenPrepared, startWhenPrepared and the last video size
        // carry over to the next openVideo.
        prepared = false;
    }

    public void start() {
        startWhenPrepared = true;
        if (prepared) {
            player.start();
        }
    }

    public void pause() {
        startWhenPrepared = false;
        if (prepared && player.isPlaying()) {
            player.pause();
        }
    }

    public void seekTo(int msec) {
        if (prepared) {
            player.seekTo(msec);
            seekWhenPrepared = 0;
        } else {
            // Kept until onPrepared; a later seekTo before preparation overwrites it.
            seekWhenPrepared = msec;
        }
    }

    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    public int getCurrentPosition() {
        // The player reports a long number of milliseconds, narrowed here to int.
        return prepared ? (int) player.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return prepared ? (int) player.getDuration() : 0;
    }

    public void stopPlayback() {
        if (prepared) {
            player.stop();
        }
        release();
        // With the flag cleared, a later setVideoPath waits for start instead of playing on its
        // own.
        startWhenPrepared = false;
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) {
        onPreparedListener = l;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        onCompletionListener = l;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        onErrorListener = l;
    }
}
