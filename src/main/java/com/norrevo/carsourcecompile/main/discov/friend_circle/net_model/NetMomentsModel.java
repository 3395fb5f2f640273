/*
 * Holds a page of moments together with the profiles of the users who posted them.
 */
package com.norrevo.carsourcecompile.main.discov.friend_circle.net_model;

import java.util.List;

/**
 * 该Model用来生成朋友圈中朋友的动态
 */

public class NetMomentsModel {
    /**
     * A List despite its name, separate from the user_info each moment carries.
     */
    private List<NetFriendModel> user_map;   //发布动态的用户信息
    private List<NetMomentModel> moments;   //存储朋友圈消息

    public List<NetFriendModel> getUser_map() {
        return user_map;
    }

    public void setUser_map(List<NetFriendModel> user_map) {
        this.user_map = user_map;
    }

    public List<NetMomentModel> getMoments() {
        return moments;
    }

    public void setMoments(List<NetMomentModel> moments) {
        this.moments = moments;
    }
}
