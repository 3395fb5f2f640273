package com.norrevo.net.model;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 上传到服务器的日志内容：用户、时间、日志、错误和附加信息
 */
public class LogEntity {

    private final String user;
    private final String time;
    private final String log;
    private final String error;
    private final String extend;

    private LogEntity(String user, String time, String log, String error, String extend) {
        this.user = user;
        this.time = time;
        this.log = log;
        this.error = error;
        this.extend = extend;
    }

    /**
     * 以当前时间生成一条日志，返回其文本
     */
    public static String createLogEntity(String userName, String log, String error, String extend) {
        // Uses the default time zone. A new formatter per call, because SimpleDateFormat is not
        // thread-safe.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        return new LogEntity(userName, time, log, error, extend).toString();
    }

    @Override
    public String toString() {
        // Starts with a newline and puts one field per line. Null fields print as "null".
        StringBuilder sb = new StringBuilder();
        sb.append("\n");
        sb.append("user:").append(user).append("\n");
        sb.append("time:").append(time).append("\n");
        sb.append("log:").append(log).append("\n");
        sb.append("errer:").append(error).append("\n");
        sb.append("extend:").append(extend);
        return sb.toString();
    }
}
