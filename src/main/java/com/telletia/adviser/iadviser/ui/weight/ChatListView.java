/*
 * A ListView that calls one registered listener each time its size changes, after the list's own
 * handling, so the new size is already applied when the listener runs.
 */
package com.telletia.adviser.iadviser.ui.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** Chat message list that reports size changes (the soft keyboard opening or closing). */
public class ChatListView extends ListView {
    /**
     * At most one listener; a later set replaces it and null turns the callback off.
     */
    private OnSizeChangedLisener onSizeChangedLisener;

    public ChatListView(Context context) {
        super(context);
    }

    public ChatListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSizeChangedLisener(OnSizeChangedLisener onSizeChangedLisener) {
        this.onSizeChangedLisener = onSizeChangedLisener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (onSizeChangedLisener != null) {
            onSizeChangedLisener.onSize();
        }
    }

    public interface OnSizeChangedLisener {
        void onSize();
    }
}
