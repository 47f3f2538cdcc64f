/*
 * Gives SwipeItemLayout.handle the first look at every touch. When it claims the event, the
 * ListView's own handling gets an ACTION_CANCEL copy instead, so any scroll, press or item click
 * already under way is dropped while the row keeps the gesture.
 */
package com.telletia.adviser.iadviser.ui.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/** ListView of SwipeItemLayout rows: a row swiped left shows its menu. */
public class SwipeListView extends ListView {
    public SwipeListView(Context context) {
        super(context);
    }

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (SwipeItemLayout.handle(this, ev)) {
            // a row is being swiped: the list and the row's views let go of the gesture
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.dispatchTouchEvent(cancel);
            // obtain takes the copy from the event pool, so it is handed back after dispatch; the
            // caller's event itself is never altered.
            cancel.recycle();
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }
}
