// Replacement for the codbking calendar view (not on Maven Central): date helpers: the 42 days (6 weeks from Sunday)
// shown for a month and their lunar day names.
package com.codbking.calendar;

import android.icu.util.ChineseCalendar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalendarUtil {
    private static final String[] NUM = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};

    public static int[] getYMD(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)};
    }

    public static List<CalendarBean> getMonthOfDayList(int year, int moth) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, moth - 1, 1);
        c.add(Calendar.DAY_OF_MONTH, 1 - c.get(Calendar.DAY_OF_WEEK));
        List<CalendarBean> days = new ArrayList<>();
        for (int i = 0; i < 42; i++) {
            CalendarBean bean = new CalendarBean(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
            int diff = (bean.year - year) * 12 + bean.moth - moth;
            bean.mothFlag = Integer.signum(diff);
            bean.chinaDay = chinaDay(c.getTime());
            days.add(bean);
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    public static String chinaDay(Date date) {
        ChineseCalendar cc = new ChineseCalendar(date);
        int d = cc.get(ChineseCalendar.DAY_OF_MONTH), m = cc.get(ChineseCalendar.MONTH);
        if (d == 1) {
            return (cc.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? "闰" : "") + (m == 0 ? "正" : NUM[m]) + "月";
        }
        if (d == 10 || d == 20 || d == 30) {
            return (d == 10 ? "初" : d == 20 ? "二" : "三") + "十";
        }
        return (d < 10 ? "初" : d < 20 ? "十" : "廿") + NUM[d % 10 - 1];
    }
}
