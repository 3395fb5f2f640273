/*
 * Holds the like state of a moment: a flag, the liker ids, their profiles and the total. The flag
 * and the total are strings, and the total can exceed the number of users listed.
 */
package com.norrevo.carsourcecompile.main.discov.friend_circle.net_model;

import java.util.List;

public class NetLikeInfoModel {
    /**
     * Kept as text; callers compare it as a string, not as a boolean.
     */
    private String like_flag;
    /**
     * Plain strings, held apart from the likes_users profiles.
     */
    private List<String> likes;
    /**点赞的用户*/
    private List<NetFriendModel> likes_users;
    /**
     * Text count, not an int.
     */
    private String total_likes;

    public List<String> getLikes() {
        return likes;
    }

    public void setLikes(List<String> likes) {
        this.likes = likes;
    }

    public List<NetFriendModel> getLikes_users() {
        return likes_users;
    }

    public void setLikes_users(List<NetFriendModel> likes_users) {
        this.likes_users = likes_users;
    }

    public String getTotal_likes() {
        return total_likes;
    }

    public void setTotal_likes(String total_likes) {
        this.total_likes = total_likes;
    }

    public String getLike_flag() {
        return like_flag;
    }

    public void setLike_flag(String like_flag) {
        this.like_flag = like_flag;
    }
}
