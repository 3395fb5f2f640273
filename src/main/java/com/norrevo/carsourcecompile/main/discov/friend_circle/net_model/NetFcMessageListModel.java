/*
 * Holds a list of circle messages together with the profiles of the users in them.
 */
package com.norrevo.carsourcecompile.main.discov.friend_circle.net_model;

import java.util.List;

/**
 * 朋友圈里的消息
 */

public class NetFcMessageListModel {
    /**
     * A List, not a map, despite its name.
     */
    private List<NetFriendModel> user_map;
    /**
     * Message entries, each of which also carries its own user_info.
     */
    private List<NetFcMessageModel> msg_list;

    public List<NetFriendModel> getUser_map() {
        return user_map;
    }

    public void setUser_map(List<NetFriendModel> user_map) {
        this.user_map = user_map;
    }

    public List<NetFcMessageModel> getMsg_list() {
        return msg_list;
    }

    public void setMsg_list(List<NetFcMessageModel> msg_list) {
        this.msg_list = msg_list;
    }
}
