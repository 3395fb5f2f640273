package com.norrevo.carsourcecompile.main.login.Model;

import com.google.gson.JsonArray;

/**
 * The user the login request answers with (the "data" of /user/v1/login); LoginActivity stores
 * its fields in the user's preferences.
 */
public class UserInforEntity {

    /** 用户id，也是聊天账号 */
    private String user_id;
    /** 登录凭证，随每个请求带上 */
    private String auth_code;
    /**
     * These fields are read by name from the login reply's data, so a renamed field stays null.
     */
    private String user_name;
    private String mobile;
    private String shop_name;
    private String background;
    private String head_image;
    private String shop_address;
    /** "0" 表示还没有绑定微信 */
    private String wechat_bind_flag;
    private File_paths file_paths;
    private String queue_name;
    private String real_name;
    /** 实名认证标记 */
    private String is_real_name_verify;
    /** 我的标签; kept as the JSON array the server sent, which LoginActivity reads back as text. */
    private JsonArray tags;

    public String getUser_id() {
        return user_id;
    }

    public String getAuth_code() {
        return auth_code;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getBackground() {
        return background;
    }

    public String getHead_image() {
        return head_image;
    }

    public String getShop_address() {
        return shop_address;
    }

    /**
     * Compare as text, since the flag is a string.
     */
    public String getWechat_bind_flag() {
        return wechat_bind_flag;
    }

    public File_paths getFile_paths() {
        return file_paths;
    }

    public String getQueue_name() {
        return queue_name;
    }

    public String getReal_name() {
        return real_name;
    }

    /**
     * A text flag, not a boolean; compare the string.
     */
    public String getIs_real_name_verify() {
        return is_real_name_verify;
    }

    /** The tags; an empty array when the answer has none. */
    public JsonArray getTags() {
        // When tags is null a new empty array is returned on each call, so anything added to it is
        // not kept on the entity.
        return tags == null ? new JsonArray() : tags;
    }
}
