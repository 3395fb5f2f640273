/*
 * Holds one friend entry: avatar, name, relation, a common-friend count and a description. All
 * values are plain strings with no checks, and each stays null until set.
 */
package com.norrevo.carsourcecompile.main.home.friend_car_res.model;

public class SameFriendModel {
    /**
     * 好友头像
     */
    private String head_image;
    /**
     * 好友称呼
     */
    private String linkman;
    /**
     * 关系
     */
    private String relation;
    /**
     * 共同好友数量
     */
    private String friend_total;
    /**
     * 共同好友描述
     */
    private String friend_desc;

    public String getHead_image() {
        return head_image;
    }

    public void setHead_image(String head_image) {
        this.head_image = head_image;
    }

    public String getLinkman() {
        return linkman;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    /**
     * The count is a String, so arithmetic or comparison needs parsing, and a null or empty value
     * must be handled first.
     */
    public String getFriend_total() {
        return friend_total;
    }

    public void setFriend_total(String friend_total) {
        this.friend_total = friend_total;
    }

    public String getFriend_desc() {
        return friend_desc;
    }

    public void setFriend_desc(String friend_desc) {
        this.friend_desc = friend_desc;
    }
}
