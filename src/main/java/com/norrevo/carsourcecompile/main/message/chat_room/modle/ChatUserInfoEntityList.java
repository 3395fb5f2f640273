/*
 * Holds a list of ChatUserInfoEntity in the field user_map. The getter returns the stored list
 * itself, which may be null.
 */
package com.norrevo.carsourcecompile.main.message.chat_room.modle;

import java.util.List;

public class ChatUserInfoEntityList {
    private List<ChatUserInfoEntity> user_map;

    public List<ChatUserInfoEntity> getUser_map() {
        return user_map;
    }

    public void setUser_map(List<ChatUserInfoEntity> user_map) {
        this.user_map = user_map;
    }
}
