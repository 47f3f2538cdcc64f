// Replacement for the codbking calendar view (not on Maven Central): one month page: 6 rows of 7 day cells made by
// the app's CaledarAdapter; a tap selects the cell and tells the OnItemClickListener.
package com.codbking.calendar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class CalendarView extends ViewGroup {
    public interface OnItemClickListener {
        void onItemClick(View view, int position, CalendarBean bean);
    }

    private final List<CalendarBean> days;
    private View selected;

    public CalendarView(Context context, List<CalendarBean> days, CaledarAdapter adapter, final OnItemClickListener[] listener) {
        super(context);
        this.days = days;
        for (int i = 0; i < days.size(); i++) {
            final int position = i;
            final View cell = adapter.getView(null, this, days.get(i));
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(cell);
                    if (listener[0] != null) {
                        listener[0].onItemClick(cell, position, CalendarView.this.days.get(position));
                    }
                }
            });
            addView(cell);
        }
    }

    void select(View cell) {
        if (selected != null) {
            selected.setSelected(false);
        }
        selected = cell;
        cell.setSelected(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec), cellW = width / 7, cellH = 0;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cellW, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            cellH = Math.max(cellH, getChildAt(i).getMeasuredHeight());
        }
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cellW, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(cellH, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, cellH * ((getChildCount() + 6) / 7));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            int x = i % 7 * v.getMeasuredWidth(), y = i / 7 * v.getMeasuredHeight();
            v.layout(x, y, x + v.getMeasuredWidth(), y + v.getMeasuredHeight());
        }
    }
}
