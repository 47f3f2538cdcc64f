// Replacement for the codbking calendar view (not on Maven Central): a pager of month pages that opens on the
// current month (swipe for the months before and after); a cell tap goes to the OnItemClickListener.
package com.codbking.calendar;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.Calendar;

public class CalendarDateView extends ViewPager {
    private static final int MIDDLE = 1200;
    private final CalendarView.OnItemClickListener[] listener = new CalendarView.OnItemClickListener[1];

    public CalendarDateView(Context context) {
        this(context, null);
    }

    public CalendarDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(CalendarView.OnItemClickListener listener) {
        this.listener[0] = listener;
    }

    public void setAdapter(final CaledarAdapter adapter) {
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return MIDDLE * 2;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Calendar c = Calendar.getInstance();
                c.add(Calendar.MONTH, position - MIDDLE);
                CalendarView page = new CalendarView(getContext(),
                        CalendarUtil.getMonthOfDayList(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1), adapter, listener);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        setCurrentItem(MIDDLE, false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int h = 0;
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                h = Math.max(h, getChildAt(i).getMeasuredHeight());
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
