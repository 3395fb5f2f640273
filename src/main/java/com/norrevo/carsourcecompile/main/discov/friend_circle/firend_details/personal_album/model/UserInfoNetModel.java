package com.norrevo.carsourcecompile.main.discov.friend_circle.firend_details.personal_album.model;

/**
 * One user of a "user_map" list (ListInfoModel) as the server sends it: id, name, the viewer's
 * remark for the user, head image and phone. Field names are the JSON keys.
 */
public class UserInfoNetModel {
    private String user_id;
    private String user_name;
    private String remark;
    private String head_img;
    private String mobile;

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getRemark() {
        return remark;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getMobile() {
        return mobile;
    }
}
