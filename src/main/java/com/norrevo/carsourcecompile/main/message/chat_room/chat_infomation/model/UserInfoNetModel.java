package com.norrevo.carsourcecompile.main.message.chat_room.chat_infomation.model;

/**
 * One user as the chat group and car source replies send it (an owner, a member, a publisher).
 * Field names are the JSON keys; checked is the local selection state of member pickers.
 */
public class UserInfoNetModel {
    /**
     * Names must stay equal to the reply's JSON keys, or the value reads as null.
     */
    private String user_id;
    private String user_name;
    private String head_img;
    private String mobile;
    /** "1" when the user has passed real-name verification. */
    private String is_real_name_verify;
    /** "1" friends, "2" myself, "0" strangers. */
    private String relationship;
    private String tag_city;
    private String tag_info;
    private String mutual_friend_desc;
    /**
     * Not part of the reply. It starts false, and only the pickers change it.
     */
    private boolean checked;

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getMobile() {
        return mobile;
    }

    /**
     * Compare with "1" as a string.
     */
    public String getIs_real_name_verify() {
        return is_real_name_verify;
    }

    /**
     * The codes are text, not ints; compare them as strings.
     */
    public String getRelationship() {
        return relationship;
    }

    public String getTag_city() {
        return tag_city;
    }

    public String getTag_info() {
        return tag_info;
    }

    public String getMutual_friend_desc() {
        return mutual_friend_desc;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
