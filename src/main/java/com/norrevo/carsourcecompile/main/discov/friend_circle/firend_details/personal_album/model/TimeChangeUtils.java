/*
 * Formats a compact digit timestamp into Chinese labels by cutting fixed positions: month from
 * indexes 4 to 5, day from 6 to 7, hour from 8 to 9 and minute from 10 to 11, with getYue turning
 * the month into its Chinese name.
 */
package com.norrevo.carsourcecompile.main.discov.friend_circle.firend_details.personal_album.model;

public class TimeChangeUtils {
    /**
     * Returns the day and then the month, so month digits 03 and day digits 05 give "05三月"; the
     * input needs at least eight characters.
     */
    public static String setTime(String time){
        String yue = time.substring(4,6);
        String ri = time.substring(6,8);
        String yue_zi = getYue(yue);
        StringBuffer buffer = new StringBuffer();
        buffer.append(ri);
        buffer.append(yue_zi);
        return buffer.toString();
    }

    /**
     * Returns month, day, hour and minute, so the digits 03, 05, 14 and 30 give "三月05日14：30" with
     * a full-width colon; the input needs at least twelve characters.
     */
    public static String setData(String time){
        String yue = time.substring(4,6);
        String ri = time.substring(6,8);
        String shi = time.substring(8,10);
        String fen = time.substring(10,12);
        String yue_zi = getYue(yue);
        StringBuffer buffer = new StringBuffer();
        buffer.append(yue_zi);
        buffer.append(ri);
        buffer.append("日");
        buffer.append(shi);
        buffer.append("：");
        buffer.append(fen);
        return buffer.toString();
    }

    /**
     * Any value other than 01 to 11 falls through to 十二月, including 12, 00 and out-of-range
     * digits.
     */
    private static String getYue(String yue) {
        String yue_zi = yue.equals("01")?"一月":
                yue.equals("02")?"二月":
                        yue.equals("03")?"三月":
                                yue.equals("04")?"四月":
                                        yue.equals("05")?"五月":
                                                yue.equals("06")?"六月":
                                                        yue.equals("07")?"七月":
                                                                yue.equals("08")?"八月":
                                                                        yue.equals("09")?"九月":
                                                                                yue.equals("10")?"十月":
                                                                                        yue.equals("11")?"十一月":"十二月";
        return yue_zi;
    }
}
