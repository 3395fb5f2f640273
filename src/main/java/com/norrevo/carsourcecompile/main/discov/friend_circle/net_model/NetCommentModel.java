/*
 * Holds one comment as plain fields. Each getter and setter reads or writes one field directly
 * with no checks, so any field may be null. The poster and the replied-to user each appear twice:
 * as a string in user and reply, and as a full NetFriendModel in user_info and reply_user_info.
 */
package com.norrevo.carsourcecompile.main.discov.friend_circle.net_model;

/**
 * 一条评论
 */

public class NetCommentModel {
    /**
     * Profile of the replied-to user, paired with the reply string below.
     */
    private NetFriendModel reply_user_info;
    private String reply;   //被回复的人
    private String content;   //内容
    private String t1;   //发布该评论的时间
    /**
     * Poster as a bare string; the full profile is in user_info.
     */
    private String user;
    private NetFriendModel user_info;
    /**
     * Id of this comment, stored as a string.
     */
    private String comment_id;

    public NetFriendModel getReply_user_info() {
        return reply_user_info;
    }

    public void setReply_user_info(NetFriendModel reply_user_info) {
        this.reply_user_info = reply_user_info;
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

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getT1() {
        return t1;
    }

    public void setT1(String t1) {
        this.t1 = t1;
    }

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }
}
