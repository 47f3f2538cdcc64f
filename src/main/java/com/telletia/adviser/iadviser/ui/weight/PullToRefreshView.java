/*
 * Holds three children in a vertical line: the header, pushed above the top by a negative margin,
 * the wrapped view, and the footer below it. A pull is shown by scrolling this whole layout,
 * negative to uncover the header and positive to uncover the footer. Two fields carry the state:
 * mode is the pull of the current gesture, and busy is the refresh left running after a release,
 * which blocks new pulls until a complete method calls done.
 */
package com.telletia.adviser.iadviser.ui.weight;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Wraps one scrollable view (list, grid or scroll view): pulling it down past its top shows a
 * header and asks the header listener to refresh, pulling it up past its end shows a footer and
 * asks the footer listener for more. The caller ends each with on…RefreshComplete().
 */
public class PullToRefreshView extends LinearLayout {
    /**
     * Used for both mode and busy.
     */
    private static final int NONE = 0, HEADER = 1, FOOTER = 2;
    private TextView header, footer;
    private int size, mode = NONE, busy = NONE;
    private float downY;
    private OnHeaderRefreshListener onHeaderRefreshListener;
    private OnFooterRefreshListener onFooterRefreshListener;

    public PullToRefreshView(Context context) {
        this(context, null);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 50 dp in pixels, e.g. 100 at density 2: the height of header and footer and the pull
        // needed to trigger a refresh.
        size = (int) (50 * getResources().getDisplayMetrics().density);
        header = label(context, "下拉刷新");
        footer = label(context, "上拉加载更多");
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, size);
        lp.topMargin = -size;
        addView(header, lp);
    }

    private static TextView label(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(Color.GRAY);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // the footer goes after the wrapped view, which fills this view, so it starts out of sight
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, size));
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        onHeaderRefreshListener = listener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
        onFooterRefreshListener = listener;
    }

    private View content() {
        // Child 1 is the wrapped view only once the footer has been added in onFinishInflate;
        // before that, null blocks every pull.
        return getChildCount() > 2 ? getChildAt(1) : null;
    }

    // the pull a move of dy starts, if the wrapped view is at that end and no refresh is running
    private int pullFor(float dy) {
        View c = content();
        if (busy != NONE || c == null || Math.abs(dy) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            return NONE;
        }
        // Being unable to scroll up means the wrapped view shows its top, so a downward drag
        // becomes a header pull.
        if (dy > 0 && !c.canScrollVertically(-1)) {
            return HEADER;
        }
        return dy < 0 && !c.canScrollVertically(1) ? FOOTER : NONE;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getRawY();
            mode = NONE;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mode == NONE) {
            mode = pullFor(ev.getRawY() - downY);
        }
        // Once a pull is chosen, true takes the rest of the gesture from the wrapped view and
        // sends it to onTouchEvent.
        return mode != NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getRawY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Claiming the down keeps the gesture coming here when no child took it.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == NONE) {
                    mode = pullFor(dy);
                }
                // Half the finger travel, capped at 3 × size: with size 100, a 260 px drag gives
                // 130, enough to switch to the release prompt.
                int pulled = (int) Math.min(Math.abs(dy) / 2, 3 * size);
                if (mode == HEADER) {
                    scrollTo(0, -pulled);
                    header.setText(pulled >= size ? "松开后刷新" : "下拉刷新");
                } else if (mode == FOOTER) {
                    scrollTo(0, pulled);
                    footer.setText(pulled >= size ? "松开后加载" : "上拉加载更多");
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a lift beyond size starts a refresh; a cancel, or a release short of size,
                // falls through and snaps back.
                if (mode != NONE && Math.abs(getScrollY()) >= size && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    busy = mode;
                    scrollTo(0, mode == HEADER ? -size : size);
                    (mode == HEADER ? header : footer).setText("加载中...");
                    if (mode == HEADER && onHeaderRefreshListener != null) {
                        onHeaderRefreshListener.onHeaderRefresh(this);
                    } else if (mode == FOOTER && onFooterRefreshListener != null) {
                        onFooterRefreshListener.onFooterRefresh(this);
                    }
                } else if (busy == NONE) {
                    scrollTo(0, 0);
                }
                mode = NONE;
                return true;
        }
        return true;
    }

    public void onHeaderRefreshComplete() {
        done();
    }

    public void onFooterRefreshComplete() {
        done();
    }

    /**
     * Both complete methods land here, so either one ends whichever refresh is running and resets
     * both labels.
     */
    private void done() {
        busy = NONE;
        scrollTo(0, 0);
        header.setText("下拉刷新");
        footer.setText("上拉加载更多");
    }

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }

    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToRefreshView view);
    }
}
