/*
 * Holds one circle message as plain fields with direct getters and setters and no checks. The
 * sender appears both as a user string and as a full NetFriendModel, and moment_id ties the
 * message to a moment. Flags such as is_like and cancel_flag are strings, so they are compared as
 * text and not as booleans.
 */
package com.norrevo.carsourcecompile.main.discov.friend_circle.net_model;

public class NetFcMessageModel {
    /**
     * Id of this message, stored as a string.
     */
    private String msg_id;
    private String user;
    private NetFriendModel user_info;
    /**
     * Id of the moment this message refers to.
     */
    private String moment_id;
    private String msg;
    private String t1;   //发消息的时间
    private String trhd;
    private String ex_id;
    /**
     * Kept as text; callers compare its value as a string.
     */
    private String cancel_flag;
    /**
     * String flag, not a boolean; a missing value stays null.
     */
    private String is_like;

    public String getTrhd() {
        return trhd;
    }

    public void setTrhd(String trhd) {
        this.trhd = trhd;
    }

    public String getIs_like() {
        return is_like;
    }

    public void setIs_like(String is_like) {
        this.is_like = is_like;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public NetFriendModel getUser_info() {
        return user_info;
    }

    public void setUser_info(NetFriendModel user_info) {
        this.user_info = user_info;
    }

    public String getMoment_id() {
        return moment_id;
    }

    public void setMoment_id(String moment_id) {
        this.moment_id = moment_id;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getT1() {
        return t1;
    }

    public void setT1(String t1) {
        this.t1 = t1;
    }

    public String getEx_id() {
        return ex_id;
    }

    public void setEx_id(String ex_id) {
        this.ex_id = ex_id;
    }

    public String getCancel_flag() {
        return cancel_flag;
    }

    public void setCancel_flag(String cancel_flag) {
        this.cancel_flag = cancel_flag;
    }
}
