package com.norrevo.carsourcecompile.main.home.first_page.model;

/**
 * 一条广告：/advt/v1/front_page 返回的数组元素，图片地址和点击后打开的链接。
 */
public class AdsModel {
    /** 广告图片地址 */
    private String image;
    /** 点击打开的网页地址，空串表示不可点 */
    private String url;

    public String getImage() {
        return image;
    }

    /**
     * AdsView treats a null link the same as an empty one and opens nothing.
     */
    public String getUrl() {
        return url;
    }
}
