package com.zenvotec.kaizhenhaophone.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Message times shown the way WeChat shows them in chat lists.
 */
public class WxDateUtil {

    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /** Epoch milliseconds as "yyyy-MM-dd HH:mm:ss", which sorts in time order as text. */
    public static String stampToDate(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    /**
     * "HH:mm" today, "昨天 HH:mm" yesterday, the weekday within the last week, "M月d日 HH:mm"
     * this year and "yyyy年M月d日 HH:mm" before.
     */
    public static String getTimeString(long millis) {
        Calendar msg = Calendar.getInstance();
        msg.setTimeInMillis(millis);
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long dayMs = 24L * 60 * 60 * 1000;
        String time = format("HH:mm", millis);
        long start = today.getTimeInMillis();
        if (millis >= start) {
            return time;
        }
        if (millis >= start - dayMs) {
            return "昨天 " + time;
        }
        if (millis >= start - 6 * dayMs) {
            return WEEK[msg.get(Calendar.DAY_OF_WEEK) - 1] + " " + time;
        }
        if (msg.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            return format("M月d日 HH:mm", millis);
        }
        return format("yyyy年M月d日 HH:mm", millis);
    }

    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}
