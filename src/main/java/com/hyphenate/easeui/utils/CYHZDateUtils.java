/*
 * Static helpers that turn a time, given as a formatted string or as epoch milliseconds, into a
 * short chat-style label. Each public method parses its input, reads today's year and day from a
 * Calendar, moves that Calendar to the input time, and passes both to dayDiff, whose result
 * selects the label. Parse failures are caught and yield an empty string.
 */
package com.hyphenate.easeui.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Every method picks its output from the difference in calendar days between now and the given time:
 * 0 gives HH:mm, 1 gives 昨天, 2 gives 前天, and anything else gives yyyy-MM-dd.
 */
public class CYHZDateUtils {
    // 1）同一天的，显示时间，如 23:12
    // 2）昨天的，显示“昨天”
    // 3）前天的，显示“前天”
    // 4）其他的，显示日期，如 2016-06-28
    public static String getTimeString(String name) {
        // Input must match yyyy-MM-dd HH:mm:ss, e.g. 2016-06-28 23:12:05; anything else throws
        // ParseException and the method returns an empty string.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        String timeString = "";
        try {
            Date date = sdf.parse(name);
            // Today's day and year must be read before setTime overwrites this same Calendar with
            // the parsed date.
            Calendar currentDate = Calendar.getInstance();
            int date2 = currentDate.get(Calendar.DAY_OF_YEAR);
            int year2 = currentDate.get(Calendar.YEAR);
            currentDate.setTime(date);
            int date1 = currentDate.get(Calendar.DAY_OF_YEAR);
            // Whole calendar days are counted, e.g. now day 100 and date day 99 of the same year
            // gives 1. Negative results fall to the date form.
            switch (dayDiff(year2, date2, currentDate)) {
                case 0:// 如果是今天
                    sdf = new SimpleDateFormat("HH:mm");
                    timeString = sdf.format(date);
                    break;
                case 1:// 如果是昨天
                    timeString = "昨天";
                    break;
                case 2:// 如果是前天
                    timeString = "前天";
                    break;
                default: // 其他情况按日期显示
                    sdf = new SimpleDateFormat("yyyy-MM-dd");
                    timeString = sdf.format(date);
                    break;
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeString;
    }

    /**
     * 获取时间格式为：yyyyMMddHHmmss 得到提示语
     */
    public static String get_TimeString(String time) {
        // Same flow as getTimeString but for the compact form, e.g. 20160628231205.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");

        String timeString = "";
        try {
            Date date = sdf.parse(time);
            Calendar currentDate = Calendar.getInstance();
            int date2 = currentDate.get(Calendar.DAY_OF_YEAR);
            int year2 = currentDate.get(Calendar.YEAR);
            currentDate.setTime(date);
            int date1 = currentDate.get(Calendar.DAY_OF_YEAR);
            switch (dayDiff(year2, date2, currentDate)) {
                case 0:// 如果是今天
                    sdf = new SimpleDateFormat("HH:mm");
                    timeString = sdf.format(date);
                    break;
                case 1:// 如果是昨天
                    timeString = "昨天";
                    break;
                case 2:// 如果是前天
                    timeString = "前天";
                    break;
                default: // 其他情况按日期显示
                    sdf = new SimpleDateFormat("yyyy-MM-dd");
                    timeString = sdf.format(date);
                    break;
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeString;
    }

    /**
     * 毫秒值转化成显示日期格式：今天显示时间，昨天显示“昨天”，前天显示“前天”，其他显示日期年月日
     *
     * @param ms 毫秒值
     * @return 日期
     */
    public static String getTime_String(long ms) {
        String time = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        try {
            // The milliseconds count from the epoch, and Calendar reads them in the default time
            // zone.
            Date date = new Date(ms);
            sdf.format(date);
            Calendar calendar = Calendar.getInstance();
            int date2 = calendar.get(Calendar.DAY_OF_YEAR);
            int year2 = calendar.get(Calendar.YEAR);

            calendar.setTime(date);
            int date1 = calendar.get(Calendar.DAY_OF_YEAR);

            switch (dayDiff(year2, date2, calendar)) {
                case 0:// 如果是今天
                    sdf = new SimpleDateFormat("HH:mm");
                    time = sdf.format(date);

                    // Every branch returns directly, so the trailing return only runs after a
                    // caught exception and gives an empty string.
                    return time;
                case 1:// 如果是昨天
                    time = "昨天";
                    return time;
                case 2:// 如果是前天
                    time = "前天";
                    return time;
                default: // 其他情况按日期显示
                    sdf = new SimpleDateFormat("yyyy-MM-dd");
                    time = sdf.format(date);

                    return time;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Counts whole calendar days from then to now, only for dates in the same or the previous
     * year; any other year gap gives -1, which all callers send to the date form.
     */
    private static int dayDiff(int nowYear, int nowDay, Calendar then) {
        int yearDiff = nowYear - then.get(Calendar.YEAR);
        if (yearDiff == 0) {
            return nowDay - then.get(Calendar.DAY_OF_YEAR);
        }
        if (yearDiff == 1) {
            // Crossing a year boundary adds the length of then's year. For example, now Jan 2 (day
            // 2) and then Dec 31 of a 365-day year gives 2 + 365 - 365 = 2, which shows as 前天.
            return nowDay + then.getActualMaximum(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
        }
        return -1;
    }
}
