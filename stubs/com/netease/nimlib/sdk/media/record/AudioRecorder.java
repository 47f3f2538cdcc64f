// Stand-in for the NetEase IM SDK (the IM cloud can't run here): keeps everything in memory for the one signed-in user.
package com.netease.nimlib.sdk.media.record;

import android.content.Context;
import android.media.MediaRecorder;

import java.io.File;

// Records from the microphone into an AMR file in the app's cache folder.
public class AudioRecorder {
    private final Context context;
    private final RecordType type;
    private final int maxSeconds;
    private final IAudioRecordCallback callback;
    private MediaRecorder recorder;
    private File file;
    private long startedAt;

    public AudioRecorder(Context context, RecordType type, int maxSeconds, IAudioRecordCallback callback) {
        this.context = context;
        this.type = type;
        this.maxSeconds = maxSeconds;
        this.callback = callback;
    }

    public boolean isRecording() {
        return recorder != null;
    }

    public void startRecord() {
        if (recorder != null) return;
        callback.onRecordReady();
        file = new File(context.getCacheDir(), "audio_" + System.currentTimeMillis() + ".amr");
        MediaRecorder r = new MediaRecorder();
        try {
            r.setAudioSource(MediaRecorder.AudioSource.MIC);
            // Output is always AMR narrowband whatever RecordType is passed, while the SDK
            // recorder picks the format from the type; this stub's enum offers only AMR.
            r.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            r.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            r.setOutputFile(file.getAbsolutePath());
            r.setMaxDuration(maxSeconds * 1000);
            r.setOnInfoListener(new MediaRecorder.OnInfoListener() {
                @Override
                public void onInfo(MediaRecorder mr, int what, int extra) {
                    if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) callback.onRecordReachedMaxTime(maxSeconds);
                }
            });
            r.prepare();
            r.start();
        } catch (Exception e) {
            r.release();
            file.delete();
            callback.onRecordFail();
            return;
        }
        recorder = r;
        startedAt = System.currentTimeMillis();
        callback.onRecordStart(file, type);
    }

    public void completeRecord(boolean cancel) {
        MediaRecorder r = recorder;
        if (r == null) return;
        recorder = null;
        long length = System.currentTimeMillis() - startedAt;
        boolean ok = true;
        try {
            r.stop();
        } catch (RuntimeException e) {
            ok = false;
        }
        r.release();
        if (cancel || !ok) {
            file.delete();
            if (cancel) callback.onRecordCancel();
            else callback.onRecordFail();
        } else {
            callback.onRecordSuccess(file, length, type);
        }
    }
}
