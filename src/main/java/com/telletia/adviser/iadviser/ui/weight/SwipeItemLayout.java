/*
 * A row is the content view at full width with the menu laid out just past its right edge; the
 * row's horizontal scroll, from 0 to the menu's width, decides how much menu shows. handle tracks
 * one gesture in static fields shared by every row and list, so at most one row is recorded as
 * open.
 */
package com.telletia.adviser.iadviser.ui.weight;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ListView;

/**
 * List row made of a content view and a menu view lying to its right; swiping the row left shows
 * the menu. The swipe is driven by the list holding the row (see {@link #handle}).
 */
public class SwipeItemLayout extends ViewGroup {
    private final View content, menu;
    /**
     * touched is the row under the current gesture's down event; opened is the row last snapped
     * fully open.
     */
    private static SwipeItemLayout touched, opened;
    private static float downX, downY;
    private static boolean swiping;

    // the interpolators are accepted for callers' sake; rows snap open or shut
    public SwipeItemLayout(View contentView, View menuView, Interpolator closeInterpolator, Interpolator openInterpolator) {
        super(contentView.getContext());
        content = contentView;
        menu = menuView;
        addView(content);
        addView(menu);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        content.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int h = content.getMeasuredHeight();
        // The menu takes its natural width but is forced to the content's height, and the row is
        // exactly as tall as its content.
        menu.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = r - l, h = b - t;
        content.layout(0, 0, w, h);
        menu.layout(w, 0, w + menu.getMeasuredWidth(), h);
    }

    public boolean isOpen() {
        // True for a partly dragged row too, not only a fully open one.
        return getScrollX() > 0;
    }

    public void close() {
        scrollTo(0, 0);
        if (opened == this) {
            opened = null;
        }
    }

    /**
     * Feeds a list's touch events to its swipe rows: a horizontal drag on a row slides it, the
     * release leaves it open (over half the menu shown) or shut, and a touch elsewhere shuts the
     * open row. Returns true while a row is being swiped; the list must then not handle the event.
     */
    public static boolean handle(ListView list, MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swiping = false;
                int p = list.pointToPosition((int) downX, (int) downY);
                // pointToPosition gives an adapter position; subtracting the first visible
                // position turns it into the child index.
                View v = p < 0 ? null : list.getChildAt(p - list.getFirstVisiblePosition());
                touched = v instanceof SwipeItemLayout ? (SwipeItemLayout) v : null;
                // A touch on any other row, or on no row, shuts the open one.
                if (opened != null && opened != touched) {
                    opened.close();
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (touched == null) {
                    return false;
                }
                float dx = ev.getX() - downX;
                // A swipe starts only once horizontal travel passes touch slop and beats vertical
                // travel, so vertical scrolls still reach the list.
                if (!swiping && Math.abs(dx) > ViewConfiguration.get(list.getContext()).getScaledTouchSlop()
                        && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    swiping = true;
                    list.requestDisallowInterceptTouchEvent(true);
                }
                if (swiping) {
                    int from = touched == opened ? touched.menu.getWidth() : 0;
                    // Offset from the row's starting scroll, clamped to [0, menu width]: with a
                    // 200 px menu, a closed row dragged 120 px left scrolls to 120.
                    touched.scrollTo((int) Math.max(0, Math.min(touched.menu.getWidth(), from - dx)), 0);
                }
                return swiping;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!swiping) {
                    return false;
                }
                swiping = false;
                // That 120 is past half of 200, so the row snaps fully open; dragged only 80 it
                // would close.
                if (touched.getScrollX() > touched.menu.getWidth() / 2) {
                    touched.scrollTo(touched.menu.getWidth(), 0);
                    opened = touched;
                } else {
                    touched.close();
                }
                // True tells the list the release ended a swipe, so it must not treat it as a tap.
                return true;
        }
        return false;
    }
}
