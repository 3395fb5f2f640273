package com.norrevo.carsourcecompile.main.message.chat_room.chat_infomation.model;

import java.util.List;

/**
 * A page of a chat group's members (/chat/v1/group_members): the group name, its owner, the
 * members of the page asked for, the total count (owner included) and the ids of all members.
 */
public class ChatMemsNetModel {
    private String name;
    private UserInfoNetModel owner;
    private List<UserInfoNetModel> members;
    /**
     * Counts the whole group, owner included; members holds only the page asked for, so this is
     * not members.size().
     */
    private int total;
    /**
     * Holds the ids of every member, not just this page's.
     */
    private List<String> all_member;

    public String getName() {
        return name;
    }

    public UserInfoNetModel getOwner() {
        return owner;
    }

    public List<UserInfoNetModel> getMembers() {
        return members;
    }

    public int getTotal() {
        return total;
    }

    public List<String> getAll_member() {
        return all_member;
    }
}
