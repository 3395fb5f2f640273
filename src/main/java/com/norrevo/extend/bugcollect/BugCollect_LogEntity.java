/*
 * Bundles a user, a timestamp, log text, error text and an extra field into a plain-text record.
 * createLogEntity fills every field in one chain and returns the formatted string, not the entity
 * itself.
 */
package com.norrevo.extend.bugcollect;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日志实体类
 */
public class BugCollect_LogEntity {

    private String user;
    private String time;
    private String log;
    private String errer;
    private String extend;

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public String getUser() {
        return user;
    }

    public BugCollect_LogEntity setUser(String user) {
        this.user = user;
        return this;
    }

    public String getTime() {
        return time;
    }

    public BugCollect_LogEntity setTime(String time) {
        this.time = time;
        return this;
    }

    public String getLog() {
        return log;
    }

    public BugCollect_LogEntity setLog(String log) {
        this.log = log;
        return this;
    }

    public String getErrer() {
        return errer;
    }

    public BugCollect_LogEntity setErrer(String errer) {
        this.errer = errer;
        return this;
    }

    public BugCollect_LogEntity(){

    }

    /**
     * Time is the current moment formatted in the device's default time zone; setExtend returns
     * void, so it has to stay last in the chain.
     */
    public static String createLogEntity(String userName, String log, String errer, String extend){
        BugCollect_LogEntity logEntity = new BugCollect_LogEntity();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        logEntity.setUser(userName)
                .setTime(df.format(new Date()))
                .setLog(log)
                .setErrer(errer)
                .setExtend(extend);
        return logEntity.toString();
    }


    @Override
    public String toString() {
        // Starts with a newline and puts each field on its own line as name:value, with no newline
        // after extend; unset fields print as null.
        StringBuffer sb = new StringBuffer();
        sb.append("\n");
        sb.append("user:").append(user).append("\n");
        sb.append("time:").append(time).append("\n");
        sb.append("log:").append(log).append("\n");
        sb.append("errer:").append(errer).append("\n");
        sb.append("extend:").append(extend);
        return sb.toString();
    }
}
