package com.norrevo.carsourcecompile.main.home.myshop.NetModel;

/**
 * 我的微店的店铺信息：/shop/v1/my_view 返回的 data。
 */
public class My_View_Entity {
    /** 店主手机号，用于拼分享地址 */
    private String mobile;
    private String head_image;
    /** 店铺背景图 */
    private String shop_image;
    private String shop_name;
    private String shop_desc;
    private String shop_address;
    /** 关注人数 */
    private String follow_count;
    /** "0" 普通车商(两个标签页)，其他为检测用户(三个标签页) */
    private String is_detect_user;

    /**
     * There are no setters, so a change to the shop shows only after this object is replaced.
     */
    public String getMobile() {
        return mobile;
    }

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

    public String getIs_detect_user() {
        return is_detect_user;
    }
}
