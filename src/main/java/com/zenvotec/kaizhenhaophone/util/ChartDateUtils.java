/*
 * Works out calendar weeks running Monday to Sunday, counted back from the current day, and turns
 * them into label strings for charts. getWeekStartAndEndDate finds the two boundary dates.
 * getWeekAllDate expands one week into seven month-day labels, and getWeekDateFormat and
 * getWeekDateFormatList turn one or several weeks into range strings. The remaining methods are
 * standalone helpers that shift or reformat dates held as strings.
 */
package com.zenvotec.kaizhenhaophone.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ChartDateUtils {
    /**
     * 获取n周前起始结束日期内的所有日期
     * @param weeks 几周前
     * @return 月-日形式的日期列表
     */
    public static List<String> getWeekAllDate(int weeks) {
        List<Date> week = getWeekStartAndEndDate(weeks);
        List<Date> dates = new ArrayList<Date>();

        //从开始日期起逐日添加到结束日期
        dates.add(week.get(0));
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(week.get(0));
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(week.get(1));

        // Start and end come from the same current instant, so they share a time of day. The loop
        // therefore adds six more days after the start, giving seven dates from Monday to Sunday.
        while (week.get(1).after(calendar.getTime())) {
            // 根据日历的规则，为给定的日历字段添加或减去指定的时间量
            calendar.add(Calendar.DATE, 1);
            dates.add(calendar.getTime());
        }

        //将日期处理成只有月-日的形式
        ArrayList<String> formatList = new ArrayList<>();
        for(int i = 0; i < dates.size(); i++) {
            Date date = dates.get(i);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            String format = simpleDateFormat.format(date);
            String[]  formatsplit = format.split("-");
            String monthday;
            // Only months 01 to 09 start with "0", so replace removes just that leading zero,
            // while the day keeps its zero. For example, month "03" and day "05" become "3-05",
            // and "12" and "05" stay "12-05".
            if(formatsplit[1].startsWith("0")) {
                String monthcopy = formatsplit[1].replace("0", "");
                monthday = monthcopy + "-" + formatsplit[2];
            } else {
                monthday = formatsplit[1] + "-" + formatsplit[2];
            }
            formatList.add(monthday);
        }
        return formatList;
    }

    /**
     * 获取n周前那一周的周一和周日日期
     */
    private static List<Date> getWeekStartAndEndDate(int n) {
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        c2.setTime(c1.getTime());
        // Calendar numbers Sunday as 1 through Saturday as 7; subtracting one and mapping Sunday's
        // 0 to 7 gives Monday=1 through Sunday=7.
        int nowDayOfWeek = c1.get(Calendar.DAY_OF_WEEK) - 1;
        if (nowDayOfWeek == 0) {
            nowDayOfWeek = 7;
        }
        int toEndDayOfWeek = 7 - nowDayOfWeek;
        // For a Wednesday, nowDayOfWeek is 3, so the start moves 1-3 = -2 days back to Monday and
        // the end moves 7-3 = 4 days on to Sunday. Each week of n shifts both dates back another 7
        // days.
        c1.add(Calendar.DATE, 1 - nowDayOfWeek - 7 * n);
        c2.add(Calendar.DATE, toEndDayOfWeek - 7 * n);

        ArrayList<Date> dateList = new ArrayList<>();

        Date startDate = c1.getTime();
        Date endDate = c2.getTime();

        dateList.add(startDate);
        dateList.add(endDate);
        return dateList;
    }

    public static String getWeekDateFormat(int n) {
        List<Date> week = getWeekStartAndEndDate(n);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
        String startTime = sdf.format(week.get(0).getTime());
        String endTime = sdf.format(week.get(1).getTime());
        return startTime + " - " + endTime;
    }

    public static List<String> getWeekDateFormatList(int n) {
        List<String> formatlist = new ArrayList<>();
        for(int i = 0; i < n; i++) {
            formatlist.add(getWeekDateFormat(i));
        }
        // The loop builds the list from the current week (i = 0) backwards. Reversing it puts the
        // oldest of the n weeks first and the current week last.
        Collections.reverse(formatlist);
        return formatlist;
    }

    /**
     * Expects "yyyy-MM-dd"; input with fewer than three dash-separated parts throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String getSimpleDate(String date){
        String[] formatsplit = date.split("-");
        String monthday;
        if(formatsplit[1].startsWith("0")) {
            String monthcopy = formatsplit[1].replace("0", "");
            monthday = monthcopy + "-" + formatsplit[2];
        } else {
            monthday = formatsplit[1] + "-" + formatsplit[2];
        }
        return monthday;
    }

    public static String getBeforeDate(int before){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        // A negative value moves into the past and a positive one into the future, counted from
        // today.
        calendar.add(Calendar.DATE, before);
        return sdf.format(calendar.getTime());
    }

    public static String getSpecifiedDayBefore(String specifiedDay,int beforeNum){
        Calendar c = Calendar.getInstance();
        Date date = null;
        try {
            date = new SimpleDateFormat("MM-dd").parse(specifiedDay);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        c.setTime(date);
        int day = c.get(Calendar.DATE);
        // Calendar is lenient by default, so a day below 1 rolls into the previous month. For
        // example, "05-10" with 3 gives "05-07", and "05-02" with 3 gives "04-29".
        c.set(Calendar.DATE, day - beforeNum);

        String dayBefore = new SimpleDateFormat("MM-dd").format(c.getTime());
        return dayBefore;
    }
}
