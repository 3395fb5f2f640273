package com.norrevo.carsourcecompile.main.discov.friend_circle.firend_details.model;

/**
 * One friend the viewer and the shown friend have in common, an item of
 * "user_info.mutual_friends" in the friend detail reply. Field names are the JSON keys.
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
