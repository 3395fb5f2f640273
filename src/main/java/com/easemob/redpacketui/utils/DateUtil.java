package com.easemob.redpacketui.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Short display form of the server's date-times.
 */
public class DateUtil {

    /**
     * "2017-03-08 14:05:33" (or a Unix time in seconds or milliseconds) becomes "03-08 14:05";
     * text in any other form is returned as it is.
     */
    public static String formatDate(String date) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        Date parsed = null;
        if (TextUtils.isDigitsOnly(date)) {
            long time = Long.parseLong(date);
            // Values below 100000000000 are taken as seconds. For example, "1488953133" becomes
            // 1488953133000 ms.
            parsed = new Date(time < 100000000000L ? time * 1000 : time);
        } else {
            try {
                // Locale.US keeps the digits ASCII. Parsing and formatting both use the default
                // time zone, so the clock time is shown as written.
                parsed = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(date);
            } catch (ParseException e) {
                // Text that does not parse is shown unchanged rather than dropped.
                return date;
            }
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.US).format(parsed);
    }
}
