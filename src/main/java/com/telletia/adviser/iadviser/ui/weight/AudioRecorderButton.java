/*
 * A push-to-talk button that records AMR audio through the NIM AudioRecorder while it is held.
 * Pressing starts a recording, releasing completes it, and a cancelled gesture discards it. The
 * recorder callback passes a finished file to the OnGetFile listener, or clears isSuccess on
 * failure or cancel. The release handler reads that flag to show a toast instead of completing. A
 * listener must be registered through getAudioRecorderFile before any recording can succeed.
 */
package com.telletia.adviser.iadviser.ui.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import com.netease.nimlib.sdk.media.record.AudioRecorder;
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback;
import com.netease.nimlib.sdk.media.record.RecordType;
import com.telletia.adviser.iadviser.utils.ToastUtils;

import java.io.File;

public class AudioRecorderButton extends Button {
    AudioRecorder recorder;
    /**
     * Shared between the recorder callback and onTouchEvent. It is reset to true on each press and
     * set to false by a failed or cancelled recording.
     */
    boolean isSuccess=true;
    Context context;
    public AudioRecorderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public AudioRecorderButton(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {
        setText("按住说话");
        // One recorder is built per button and reused for every press. All of its results come
        // back through this callback.
        recorder = new AudioRecorder(context, RecordType.AMR, 6000, new IAudioRecordCallback() {
            @Override
            public void onRecordReady() {

            }

            @Override
            public void onRecordStart(File audioFile, RecordType recordType) {

            }

            @Override
            public void onRecordSuccess(File audioFile, long audioLength, RecordType recordType) {
                // Forwards the file, its length and its format unchanged; the button keeps no
                // copy.
                onGetFile.getFile(audioFile,audioLength,recordType);
            }

            @Override
            public void onRecordFail() {
                isSuccess=false;
            }

            @Override
            public void onRecordCancel() {
                isSuccess=false;
            }

            @Override
            public void onRecordReachedMaxTime(int i) {
                // When the recorder reaches its limit, the clip is completed rather than
                // cancelled, so it still arrives through onRecordSuccess.
                recorder.completeRecord(false);
            }
        });

    }
    OnGetFile onGetFile;
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setText("松手发送");
                // Resetting here stops a failure from the previous press blocking this one.
                isSuccess=true;
                recorder.startRecord();
                break;
            case MotionEvent.ACTION_CANCEL:
                setText("按住说话");
                // The recorder may already have stopped by itself, for example at its time limit,
                // so it is completed only while still recording. Passing true cancels the
                // recording instead of keeping it.
                if (recorder.isRecording())
                recorder.completeRecord(true);
                break;
            case MotionEvent.ACTION_UP:
                setText("按住说话");
                // After a failed or cancelled recording, releasing only shows a toast.
                if (!isSuccess){
                    ToastUtils.showSingleToast("录音失败");
                    break;
                }
                if (recorder.isRecording())
                recorder.completeRecord(false);
                break;
        }
        // Returning the superclass result keeps the Button's own pressed-state and click handling.
        return super.onTouchEvent(event);
    }

    public interface OnGetFile {
        void getFile(File file, long l, RecordType recordType);
    }

    /**
     * Registers the receiver of finished recordings. A later call replaces the earlier one.
     */
    public void getAudioRecorderFile(OnGetFile onGetFile) {
        this.onGetFile = onGetFile;
    }
}
