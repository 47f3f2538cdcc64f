/*
 * Static date helpers that work in the device's default time zone. Each call makes its own
 * SimpleDateFormat, because that class is not safe to share between threads.
 */
package com.telletia.adviser.iadviser.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 日期工具:年月、时间戳(秒)与 "yyyy-MM-dd HH:mm" 互转、播放时长文字。
 */
public class DateUtils {

    public static String getYear() {
        return String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
    }

    public static String getMonth() {
        // Calendar months start at 0, so 1 is added.
        return String.valueOf(Calendar.getInstance().get(Calendar.MONTH) + 1);
    }

    /**
     * 补零到两位:3 -> "03"
     */
    public static String timeToBigDate(int value) {
        return String.format(Locale.CHINA, "%02d", value);
    }

    /**
     * "yyyy-MM-dd HH:mm"(也接受带秒或只有日期)转为秒级时间戳文字,无法解析时为 "0"
     */
    public static String dataToTimeStamp(String dateTime) {
        // Patterns are tried longest first: parse ignores trailing text, so the date-only pattern
        // would also accept a string with a time and drop the time.
        for (String p : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(p, Locale.CHINA);
                // Strict parsing rejects out-of-range fields such as month 13 instead of rolling
                // them over.
                f.setLenient(false);
                return String.valueOf(f.parse(dateTime.trim()).getTime() / 1000);
            } catch (ParseException | RuntimeException ignored) {
            }
        }
        // "0" is also the result for null input, since the NullPointerException is caught too.
        return "0";
    }

    /**
     * 秒级时间戳文字转 "yyyy-MM-dd HH:mm"
     */
    public static String timeStampToDate(String seconds) {
        // A non-numeric string throws NumberFormatException. Seconds are multiplied by 1000
        // because Date takes milliseconds.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(Long.parseLong(seconds.trim()) * 1000));
    }

    /**
     * 当前月份 "yyyy-MM"
     */
    public static String getCourseTime() {
        return new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(new Date());
    }

    /**
     * 月份条:"1月" ~ "12月"
     */
    public static List<String> addDateMessage() {
        List<String> list = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            list.add(i + "月");
        }
        return list;
    }

    /**
     * 播放进度文字 "当前/总长"
     */
    public static String getVideoTime(int duration, int position) {
        return longToTime(position) + "/" + longToTime(duration);
    }

    public static String longToTime(long durationMs) {
        // Truncates to whole seconds: 125900 ms becomes 125.
        return TimeUtils.secToTime((int) (durationMs / 1000));
    }

    /**
     * 当前时间文字,用作下载文件名
     */
    public static String getTodayDateTime() {
        // Has one-second resolution, so two calls within the same second return the same name.
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
    }
}
