/*
 * Wraps the list of NetSameContactEntity rows that SameContactAdapter displays; friend_list is
 * null until set.
 */
package com.norrevo.carsourcecompile.main.address_list.model;

import java.util.List;

/**
 * 网络请求的结果：与XXX相许的联系人
 */
public class NetSameContactListEntity {
    private List<NetSameContactEntity> friend_list;

    public List<NetSameContactEntity> getFriend_list() {
        return friend_list;
    }

    public void setFriend_list(List<NetSameContactEntity> friend_list) {
        this.friend_list = friend_list;
    }
}
