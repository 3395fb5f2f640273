package com.norrevo.carsourcecompile.main.home.i_want_sell_car.model;

/**
 * 发布车源时提交的一张图片：序列化成 {"url": "..."}。
 */
public class ImageUrl {
    /**
     * There is no getter. Renaming this field changes the JSON key sent.
     */
    private String url;

    public void setUrl(String url) {
        this.url = url;
    }
}
