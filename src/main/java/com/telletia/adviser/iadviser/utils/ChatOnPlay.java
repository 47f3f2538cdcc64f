/*
 * Plays one voice message from a URL, with a fresh MediaPlayer for each start. chatPlayStart stops
 * any previous player, prepares asynchronously and starts playback in onPrepared. Completion,
 * playback errors and setDataSource failures all go through finish, which releases the player and
 * notifies the listener. chatPlayStop releases the player without notifying.
 */
package com.telletia.adviser.iadviser.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;

/**
 * 语音消息播放器,每条语音一个。
 */
public class ChatOnPlay {
    private final Context context;
    private final String url;
    private MediaPlayer player;
    private boolean playing;
    private OnCompletionLisener lisener;

    public interface OnCompletionLisener {
        void onCompletion();
    }

    public ChatOnPlay(Context context, String url) {
        // Keeps the application context, so a player doesn't keep an Activity alive.
        this.context = context.getApplicationContext();
        this.url = url;
    }

    public void setOnCompletionLisener(OnCompletionLisener lisener) {
        this.lisener = lisener;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void chatPlayStart() {
        chatPlayStop();
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Starts only if no stop came while the player was preparing.
                if (playing) {
                    mp.start();
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                finish();
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                finish();
                // Returning true marks the error as handled, so the player doesn't also call
                // onCompletion, which would notify the listener twice.
                return true;
            }
        });
        try {
            player.setDataSource(context, Uri.parse(url));
            // Set before preparation, so isPlaying is already true while the audio loads.
            playing = true;
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            finish();
        }
    }

    public void chatPlayStop() {
        playing = false;
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private void finish() {
        chatPlayStop();
        if (lisener != null) {
            lisener.onCompletion();
        }
    }
}
