package com.norrevo.carsourcecompile.main.home.repair_inquire.model;

/**
 * 维修报告的分享内容：/vin/v1/share 返回的 data。
 */
public class ShareEntity {
    private String title;
    private String desc;
    private String image;
    /** 分享出去的网页地址(服务器字段名如此拼写) */
    private String extenal_url;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getImage() {
        return image;
    }

    /**
     * The getter follows the field's spelling. Renaming the field to the correct spelling would
     * stop it matching the answer's key.
     */
    public String getExtenal_url() {
        return extenal_url;
    }
}
