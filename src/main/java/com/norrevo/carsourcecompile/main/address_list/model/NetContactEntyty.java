/*
 * Carries one friend record in the server's snake_case naming, as string fields plus a TagEntry
 * list, with plain accessors and no logic.
 */
package com.norrevo.carsourcecompile.main.address_list.model;

import java.util.List;

/**
 * Several fields share names with ContactEntity, where relation is read as "0", "1" or "2" and
 * is_real_name_verify as "0" or "1"; nothing in this class converts one type into the other, so
 * any mapping between them must copy each field by name.
 */
public class NetContactEntyty {

    //tag_info : 卖车信息
    private String friend_name_py;
    private String mutual_friend_desc;
    private String user_id;
    private String friend_name;
    private String head_image;
    private String relation;
    private String friend_mobile;
    private String first_letter;
    private String shop_name;
    private String background;
    private String is_real_name_verify;
    /**
     * Stays null until setTags is called, so readers must handle a missing list as well as an
     * empty one.
     */
    private List<TagEntry> tags;
    private String tag_info;
    private String tag_city;
    public String getIs_real_name_verify() {
        return is_real_name_verify;
    }

    public void setIs_real_name_verify(String is_real_name_verify) {
        this.is_real_name_verify = is_real_name_verify;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getFriend_name_py() {
        return friend_name_py;
    }

    public void setFriend_name_py(String friend_name_py) {
        this.friend_name_py = friend_name_py;
    }

    public String getMutual_friend_desc() {
        return mutual_friend_desc;
    }

    public void setMutual_friend_desc(String mutual_friend_desc) {
        this.mutual_friend_desc = mutual_friend_desc;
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

    public String getFirst_letter() {
        return first_letter;
    }

    public void setFirst_letter(String first_letter) {
        this.first_letter = first_letter;
    }

    public List<TagEntry> getTags() {
        return tags;
    }

    public void setTags(List<TagEntry> tags) {
        this.tags = tags;
    }

    public String getTag_info() {
        return tag_info;
    }

    public void setTag_info(String tag_info) {
        this.tag_info = tag_info;
    }

    public String getTag_city() {
        return tag_city;
    }

    public void setTag_city(String tag_city) {
        this.tag_city = tag_city;
    }
}
