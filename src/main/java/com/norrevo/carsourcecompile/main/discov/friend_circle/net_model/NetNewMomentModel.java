/*
 * Holds the new-content state: whether new moments exist, two user profiles and a new-message
 * value.
 */
package com.norrevo.carsourcecompile.main.discov.friend_circle.net_model;

/**
 * 朋友圈中的新动态及新消息信息
 */

public class NetNewMomentModel {
    /**
     * A string flag, so it is compared as text and not as a boolean.
     */
    private String has_new;
    /**
     * Profile held under the new-user key.
     */
    private NetFriendModel new_user_info;
    /**
     * Profile held under the last-user key.
     */
    private NetFriendModel last_user_info;
    /**
     * Kept as text and returned as stored.
     */
    private String cof_new_msg;

    public NetFriendModel getNew_user_info() {
        return new_user_info;
    }

    public void setNew_user_info(NetFriendModel new_user_info) {
        this.new_user_info = new_user_info;
    }

    public String getHas_new() {
        return has_new;
    }

    public void setHas_new(String has_new) {
        this.has_new = has_new;
    }

    public NetFriendModel getLast_user_info() {
        return last_user_info;
    }

    public void setLast_user_info(NetFriendModel last_user_info) {
        this.last_user_info = last_user_info;
    }

    public String getCof_new_msg() {
        return cof_new_msg;
    }

    public void setCof_new_msg(String cof_new_msg) {
        this.cof_new_msg = cof_new_msg;
    }
}
