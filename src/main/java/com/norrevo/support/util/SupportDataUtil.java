package com.norrevo.support.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期格式化工具
 */
public class SupportDataUtil {

    /**
     * 按pattern（SimpleDateFormat格式）格式化时间，使用默认时区和语言环境
     */
    public static String getFormatDateTime(Date date, String pattern) {
        // A new formatter is made on every call, so no SimpleDateFormat instance is ever shared
        // between threads.
        return new SimpleDateFormat(pattern).format(date);
    }
}
