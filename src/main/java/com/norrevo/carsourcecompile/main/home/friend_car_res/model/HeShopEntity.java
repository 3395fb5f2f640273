package com.norrevo.carsourcecompile.main.home.friend_car_res.model;

/**
 * 他的微店的店铺信息：/shop/v1/other_view 返回的 data。
 */
public class HeShopEntity {
    private String head_image;
    /** 店铺背景图 */
    private String shop_image;
    private String shop_name;
    private String shop_desc;
    private String shop_address;
    /** 关注人数(数字字符串) */
    private String follow_count;
    /** "1" 已关注，"0" 未关注 */
    private String is_follow;

    public String getHead_image() {
        return head_image;
    }

    public String getShop_image() {
        return shop_image;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getShop_desc() {
        return shop_desc;
    }

    public String getShop_address() {
        return shop_address;
    }

    public String getFollow_count() {
        return follow_count;
    }

    /**
     * The count is text, so adding a follow means parsing and rewriting it, e.g. "12" becomes
     * "13".
     */
    public void setFollow_count(String follow_count) {
        this.follow_count = follow_count;
    }

    public String getIs_follow() {
        return is_follow;
    }

    /**
     * Compare with "1".equals(...), which treats a null as not followed.
     */
    public void setIs_follow(String is_follow) {
        this.is_follow = is_follow;
    }
}
