/*
 * Adapts the parent button's file callback into a simpler listener: setAudioFinishRecorderListener
 * hands the parent an OnGetFile that forwards each finished recording as a float and the file's
 * absolute path.
 */
package com.telletia.adviser.iadviser.ui.weight.AudioRecorderview;

import android.content.Context;
import android.util.AttributeSet;

import com.netease.nimlib.sdk.media.record.RecordType;

import java.io.File;

/** The hold-to-talk button of ui.weight, reporting a finished recording in seconds and a file path. */
public class AudioRecorderButton extends com.telletia.adviser.iadviser.ui.weight.AudioRecorderButton {
    public AudioRecorderButton(Context context) {
        super(context);
    }

    public AudioRecorderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAudioFinishRecorderListener(final AudioFinishRecorderListener listener) {
        getAudioRecorderFile(new OnGetFile() {
            @Override
            public void getFile(File file, long l, RecordType recordType) {
                if (listener != null) {
                    // The long value is divided by 1000f, so 2500 is reported as 2.5; with a null
                    // listener the recording is dropped.
                    listener.onFinish(l / 1000f, file.getAbsolutePath());
                }
            }
        });
    }

    public interface AudioFinishRecorderListener {
        void onFinish(float seconds, String filePath);
    }
}
