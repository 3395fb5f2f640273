/*
 * Holds a user's profile: identity, images, shop details, verification flag, relationship and
 * mutual friends. Most members are plain getters and setters. getRemark is the exception: it
 * returns the remark when that is non-empty and falls back to user_name otherwise, so its result
 * can differ from what setRemark stored.
 */
package com.norrevo.carsourcecompile.main.discov.friend_circle.net_model;

import android.text.TextUtils;

import com.norrevo.carsourcecompile.main.discov.friend_circle.friend_circle_fragment.model.MutualFriends;

import java.util.List;

public class NetFriendModel {
    private String user_id;
    private String user_name;   //对方的昵称
    private String head_img;    //头像地址
    /**
     * Read back only through getRemark, which applies the fallback below.
     */
    private String remark;
    private String friend_desc;
    private String background;
    private String shop_address;
    private String shop_name;
    private String mobile;
    private String is_real_name_verify;     //是否认证
    /**
     * An int, so it reads as 0 when never set.
     */
    private int relationship;
    private String mutual_friend_desc;
    /**
     * An int, so it reads as 0 when never set; it need not equal the size of mutual_friends.
     */
    private int  mutual_friend_total;
    private List<MutualFriends> mutual_friends;

    public String getIs_real_name_verify() {
        return is_real_name_verify;
    }

    public void setIs_real_name_verify(String is_real_name_verify) {
        this.is_real_name_verify = is_real_name_verify;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getShop_address() {
        return shop_address;
    }

    public void setShop_address(String shop_address) {
        this.shop_address = shop_address;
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

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    /**
     * 获取昵称，有备注则用备注
     */
    public String getRemark() {
        // TextUtils.isEmpty treats null and "" alike. So remark "Boss" returns "Boss", while
        // remark null or "" returns user_name. If both are empty, the result is user_name as
        // stored, which may be null.
        return TextUtils.isEmpty(remark) ? user_name : remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getFriend_desc() {
        return friend_desc;
    }

    public void setFriend_desc(String friend_desc) {
        this.friend_desc = friend_desc;
    }

    public int getRelationship() {
        return relationship;
    }

    public void setRelationship(int relationship) {
        this.relationship = relationship;
    }

    public String getMutual_friend_desc() {
        return mutual_friend_desc;
    }

    public void setMutual_friend_desc(String mutual_friend_desc) {
        this.mutual_friend_desc = mutual_friend_desc;
    }

    public int getMutual_friend_total() {
        return mutual_friend_total;
    }

    public void setMutual_friend_total(int mutual_friend_total) {
        this.mutual_friend_total = mutual_friend_total;
    }

    public List<MutualFriends> getMutual_friends() {
        return mutual_friends;
    }

    public void setMutual_friends(List<MutualFriends> mutual_friends) {
        this.mutual_friends = mutual_friends;
    }
}
