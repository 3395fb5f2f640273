package com.norrevo.carsourcecompile.main.discov.friend_circle.friend_circle_fragment.model;

/**
 * One friend the viewer and a circle user have in common, an item of "mutual_friends" in the
 * user details of moments, comments and likes. Field names are the JSON keys.
 */
public class MutualFriends {
    private String user_id;
    private String user_name;
    private String head_img;

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getHead_img() {
        return head_img;
    }
}
