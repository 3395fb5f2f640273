package com.norrevo.carsourcecompile.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Turns server times (yyyyMMddHHmmss) and message times (milliseconds) into the texts the lists
 * show.
 */
public class DateUtils {

    private static final String SERVER_FORMAT = "yyyyMMddHHmmss";

    /**
     * A server time as a list label: HH:mm today, 昨天, 前天, otherwise yyyy-MM-dd; "" when it does
     * not parse.
     */
    public static String get_TimeString(String time) {
        Date date = parse(time);
        return date == null ? "" : dayLabel(date);
    }

    /** A time in milliseconds as a list label, as get_TimeString. */
    public static String getTime_String(long ms) {
        return dayLabel(new Date(ms));
    }

    /**
     * A server time as month, day and minute, e.g. "06月28日 23:12"; the text itself when it does
     * not parse.
     */
    public static String getTransfer_Time(String time) {
        Date date = parse(time);
        if (date == null) {
            return time == null ? "" : time;
        }
        return new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA).format(date);
    }

    private static Date parse(String time) {
        if (time == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(SERVER_FORMAT, Locale.CHINA).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    private static String dayLabel(Date date) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            switch (now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR)) {
                case 0:
                    return new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
                case 1:
                    return "昨天";
                case 2:
                    return "前天";
                default:
                    break;
            }
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }
}
