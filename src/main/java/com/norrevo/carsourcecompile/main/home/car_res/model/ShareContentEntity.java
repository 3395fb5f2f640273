package com.norrevo.carsourcecompile.main.home.car_res.model;

import java.io.Serializable;

/**
 * 分享内容：标题、描述、图片和外链地址，发布或转发后服务器返回的 transmit_id。
 * 可序列化，以便放进 Intent 在界面间传递。
 */
public class ShareContentEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String title;
    private String desc;
    private String image;
    /** 分享出去的网页地址(服务器字段名如此拼写) */
    private String extenal_url;
    private String transmit_id;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getExtenal_url() {
        return extenal_url;
    }

    public void setExtenal_url(String extenal_url) {
        this.extenal_url = extenal_url;
    }

    public String getTransmit_id() {
        return transmit_id;
    }

    public void setTransmit_id(String transmit_id) {
        this.transmit_id = transmit_id;
    }
}
