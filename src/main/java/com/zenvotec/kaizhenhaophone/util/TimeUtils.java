package com.zenvotec.kaizhenhaophone.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date strings for logs and the broadcast history, and the live-message check.
 */
public class TimeUtils {

    /** A message counts as live when its server time is at most this far from now. */
    private static final long NEW_MSG_WINDOW_MS = 60 * 1000;

    /** Now as "yyyy-MM-dd HH:mm:ss". */
    public static String getDateTime() {
        return format("yyyy-MM-dd HH:mm:ss", new Date());
    }

    /** Today as "yyyy-MM-dd". */
    public static String getDate() {
        return format("yyyy-MM-dd", new Date());
    }

    /** Yesterday as "yyyy-MM-dd". */
    public static String getLastDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return format("yyyy-MM-dd", calendar.getTime());
    }

    /**
     * True for a message sent within the last minute (or up to a minute ahead of this phone's
     * clock); older ones are history fetched on reconnect and are not played live.
     */
    public static boolean isNewMsg(long serverTime) {
        return Math.abs(System.currentTimeMillis() - serverTime) <= NEW_MSG_WINDOW_MS;
    }

    /** Milliseconds as "mm:ss", e.g. 65000 gives "01:05". */
    public static String getFormatedMinSec(long millis) {
        long seconds = Math.max(0, millis) / 1000;
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
