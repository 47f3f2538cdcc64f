package com.telletia.adviser.iadviser.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 消息时间、通话时长、未读数等显示文字。
 */
public class TimeUtils {

    /**
     * 消息时间:今天 "HH:mm",昨天 "昨天 HH:mm",今年 "MM-dd HH:mm",更早 "yyyy-MM-dd"
     */
    public static String getTime(String millis) {
        long time;
        try {
            time = Long.parseLong(millis.trim());
        } catch (Exception e) {
            return "";
        }
        Calendar now = Calendar.getInstance();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        String pattern;
        if (c.get(Calendar.YEAR) != now.get(Calendar.YEAR)) {
            pattern = "yyyy-MM-dd";
        } else if (c.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)) {
            pattern = "HH:mm";
        } else if (c.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR) - 1) {
            pattern = "昨天 HH:mm";
        } else {
            pattern = "MM-dd HH:mm";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /**
     * 提示消息内容:内容是毫秒时间戳时换成时间文字,否则原样返回
     */
    public static String getTime02(String content) {
        if (content != null && content.matches("\\d{10,13}")) {
            long t = Long.parseLong(content);
            return getTime(String.valueOf(content.length() == 10 ? t * 1000 : t));
        }
        return content;
    }

    /**
     * 秒数转 "mm:ss",满一小时为 "hh:mm:ss"
     */
    public static String secToTime(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        int h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.CHINA, "%02d:%02d:%02d", h, m, s)
                : String.format(Locale.CHINA, "%02d:%02d", m, s);
    }

    /**
     * 未读数角标,超过99显示 "99+"
     */
    public static String setTextWeiDushu(int count) {
        return count > 99 ? "99+" : String.valueOf(count);
    }
}
