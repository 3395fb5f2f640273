package com.norrevo.carsourcecompile.main.discov.friend_circle.firend_details.personal_album.model;

/**
 * The owner of an album moment as the server sends it ("user_info" of a moment, items of
 * "user_map"). Field names are the JSON keys.
 */
public class UserInfoModel {
    private String user_id;
    private String user_name;
    private String head_img;
    private String background;

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getBackground() {
        return background;
    }
}
