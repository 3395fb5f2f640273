/*
 * Wraps a friend list response: a list of NetContactEntyty records plus the invite_friend_desc
 * text, both null until set.
 */
package com.norrevo.carsourcecompile.main.address_list.model;

import java.util.List;

public class NetContactListEntity {

    private String invite_friend_desc;

    public String getInvite_friend_desc() {
        return invite_friend_desc;
    }

    public void setInvite_friend_desc(String invite_friend_desc) {
        this.invite_friend_desc = invite_friend_desc;
    }

    private List<NetContactEntyty> friend_list;

    public List<NetContactEntyty> getFriend_list() {
        return friend_list;
    }

    public void setFriend_list(List<NetContactEntyty> friend_list) {
        this.friend_list = friend_list;
    }

}
