/*
 * Adds a pull-to-refresh header and a load-more footer to a swipe list, driven from onTouchEvent.
 * Dragging down at the top grows the header. Releasing beyond trigger holds the header at trigger
 * height and calls onRefresh; releasing short of it collapses the header. Dragging up past the
 * last row by more than trigger, or tapping the footer, calls onLoadMore. The refreshing and
 * loading flags block new requests until the caller ends them with stopRefresh or stopLoadMore.
 */
package com.telletia.adviser.iadviser.ui.weight.xlistview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.telletia.adviser.iadviser.ui.weight.SwipeListView;

/**
 * List with pull-down-to-refresh (a header, so data rows start at position 1) and
 * load-more (pull up at the end, or tap the footer). Rows may be swipe rows.
 */
public class XListView extends SwipeListView {
    private TextView header, footer;
    private IXListViewListener listener;
    private float lastY, pulledUp;
    private boolean refreshing, loading, footerAdded;
    private int trigger;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // trigger is the distance that arms refresh or load-more: 60dp, for example 120px at
        // density 2.
        trigger = (int) (60 * getResources().getDisplayMetrics().density);
        header = label(context, "下拉刷新", 0);
        // the box lets the label keep an exact height (0 when hidden), which a list row can't
        LinearLayout box = new LinearLayout(context);
        box.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        addHeaderView(box);
        footer = label(context, "查看更多", (int) (50 * getResources().getDisplayMetrics().density));
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
    }

    private static TextView label(Context context, String text, int height) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(Color.GRAY);
        tv.setGravity(Gravity.CENTER);
        tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return tv;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer is added once, before the first adapter, so calling setAdapter again never
        // adds a second footer.
        if (!footerAdded) {
            footerAdded = true;
            addFooterView(footer);
        }
        super.setAdapter(adapter);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        lp.height = Math.max(0, height);
        header.setLayoutParams(lp);
    }

    private void startLoadMore() {
        // Only one request runs at a time: a running refresh or load-more blocks a new load-more.
        if (loading || refreshing) {
            return;
        }
        loading = true;
        footer.setText("正在加载...");
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    /**
     * Must be called once the refresh work ends. Until then refreshing stays true, the header
     * stays open and load-more is blocked.
     */
    public void stopRefresh() {
        refreshing = false;
        header.setText("下拉刷新");
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        loading = false;
        footer.setText("查看更多");
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // This is the header height at the start of the event; every decision below uses it, not
        // the height just set.
        int height = header.getLayoutParams().height;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                pulledUp = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // The header resizes only when the list is at the top and the header is already
                // open or being pulled down, so pushing up also shrinks an open header down to 0.
                if (!refreshing && getFirstVisiblePosition() == 0 && (height > 0 || dy > 0)) {
                    // The header grows at 1/1.8 of the finger distance: a 90px drag adds 50px.
                    setHeaderHeight(height + (int) (dy / 1.8f));
                    header.setText(height > trigger ? "松开刷新数据" : "下拉刷新");
                    // Keeps the header row in view while it resizes.
                    setSelection(0);
                } else if (getLastVisiblePosition() == getCount() - 1 && dy < 0) {
                    // Reached only while the last row, the footer, is visible (getCount includes
                    // header and footer) and the finger moves up; dy is negative, so the distance
                    // adds up.
                    pulledUp -= dy;
                    if (!loading && pulledUp > trigger) {
                        footer.setText("松开载入更多");
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!refreshing && height > 0) {
                    // A cancel never starts a refresh; it only collapses the header.
                    if (height > trigger && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        refreshing = true;
                        header.setText("正在刷新...");
                        setHeaderHeight(trigger);
                        if (listener != null) {
                            listener.onRefresh();
                        }
                    } else {
                        setHeaderHeight(0);
                    }
                } else if (pulledUp > trigger && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    startLoadMore();
                }
                pulledUp = 0;
                break;
        }
        return super.onTouchEvent(ev);
    }

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
