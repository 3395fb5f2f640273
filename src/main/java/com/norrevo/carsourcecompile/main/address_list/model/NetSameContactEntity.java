/*
 * Holds the four strings SameContactAdapter uses per row: avatar URL, name, relation code, and the
 * mobile number that a tap both posts to the server and dials.
 */
package com.norrevo.carsourcecompile.main.address_list.model;

/**
 * 与XXX相许的联系人
 */
public class NetSameContactEntity {

    private String head_image;
    private String friend_name;
    private String relation;
    private String friend_mobile;

    public NetSameContactEntity(String head_image, String friend_name, String relation, String friend_mobile) {
        this.head_image = head_image;
        this.friend_name = friend_name;
        this.relation = relation;
        this.friend_mobile = friend_mobile;
    }

    /**
     * Leaves every field null; SameContactAdapter checks head_image with TextUtils.isEmpty, which
     * accepts null.
     */
    public NetSameContactEntity() {
    }

    public String getHead_image() {
        return head_image;
    }

    public void setHead_image(String head_image) {
        this.head_image = head_image;
    }

    public String getFriend_name() {
        return friend_name;
    }

    public void setFriend_name(String friend_name) {
        this.friend_name = friend_name;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getFriend_mobile() {
        return friend_mobile;
    }

    public void setFriend_mobile(String friend_mobile) {
        this.friend_mobile = friend_mobile;
    }
}
