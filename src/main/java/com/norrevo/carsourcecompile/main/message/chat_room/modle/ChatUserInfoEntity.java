package com.norrevo.carsourcecompile.main.message.chat_room.modle;

/**
 * One user of the /user/v1/user_info reply (ChatUserInfoEntityList.user_map): the chat loaders
 * cache its head image and the name shown for it (remark).
 */
public class ChatUserInfoEntity {
    private String user_id;
    private String user_name;
    /** The viewer's remark name for the user; empty when none is set. */
    private String remark;
    private String head_img;

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    /**
     * The name chats show for the user: the remark, or the user's own name when no remark is set.
     */
    public String getRemark() {
        // An empty remark falls back as well. The result is null only when both remark and
        // user_name are null.
        return remark == null || remark.length() == 0 ? user_name : remark;
    }

    public String getHead_img() {
        return head_img;
    }
}
