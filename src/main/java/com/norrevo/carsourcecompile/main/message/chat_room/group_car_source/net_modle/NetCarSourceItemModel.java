/*
 * Data holder for one car source as parsed from the network. It holds string identifiers, a
 * description, a list of image entries and the poster's user info. Every field has a plain getter
 * and setter with no checks, so any of them can be null until set.
 */
package com.norrevo.carsourcecompile.main.message.chat_room.group_car_source.net_modle;

import com.norrevo.carsourcecompile.main.message.chat_room.chat_infomation.model.UserInfoNetModel;

import java.util.List;

//单个车源的实体类
public class NetCarSourceItemModel {
    private String t1;
    /**
     * The chat-room list adapter reads this when sharing a row and sends it as the moment_id
     * extra.
     */
    private String car_id;
    private String detect_id;
    private String vin;
    private String trhd;
    private String ex_ids;
    private String desc;
    /**
     * Holds the entries themselves, not URL strings. It can be null, so callers check before
     * iterating.
     */
    private List<NetCarSourceImgModle> imgs;

    public String getT1() {
        return t1;
    }

    public void setT1(String t1) {
        this.t1 = t1;
    }

    public String getCar_id() {
        return car_id;
    }

    public void setCar_id(String car_id) {
        this.car_id = car_id;
    }

    public String getDetect_id() {
        return detect_id;
    }

    public void setDetect_id(String detect_id) {
        this.detect_id = detect_id;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getTrhd() {
        return trhd;
    }

    public void setTrhd(String trhd) {
        this.trhd = trhd;
    }

    public String getEx_ids() {
        return ex_ids;
    }

    public void setEx_ids(String ex_ids) {
        this.ex_ids = ex_ids;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<NetCarSourceImgModle> getImgs() {
        return imgs;
    }

    public void setImgs(List<NetCarSourceImgModle> imgs) {
        this.imgs = imgs;
    }

    private UserInfoNetModel user_info;

    public UserInfoNetModel getUser_info() {
        return user_info;
    }

    public void setUser_info(UserInfoNetModel user_info) {
        this.user_info = user_info;
    }
}
