package com.norrevo.carsourcecompile.main.home.friend_car_res.model;

import com.norrevo.carsourcecompile.abs.AbsModel;

/**
 * 朋友车源列表一行的显示数据(均为已格式化的字符串)；取得它的网络数据用 getBindModel()。
 */
public class FriendCarResModel extends AbsModel<FriendCarResNetModel> {
    /**
     * All fields are display text with plain getters and setters. Nothing is derived here, so a
     * change to getBindModel() shows only once these fields are set again.
     */
    private String carDec;
    private String carAddress;
    private String registrationTime;
    private String mile;
    private String publishTime;
    private String carPrice;
    /** 发车的朋友 */
    private String friendName;
    private String picUrl;
    /** 是否显示选中标记 */
    private boolean selected;

    public String getCarDec() {
        return carDec;
    }

    public void setCarDec(String carDec) {
        this.carDec = carDec;
    }

    public String getCarAddress() {
        return carAddress;
    }

    public void setCarAddress(String carAddress) {
        this.carAddress = carAddress;
    }

    public String getRegistrationTime() {
        return registrationTime;
    }

    public void setRegistrationTime(String registrationTime) {
        this.registrationTime = registrationTime;
    }

    public String getMile() {
        return mile;
    }

    public void setMile(String mile) {
        this.mile = mile;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getCarPrice() {
        return carPrice;
    }

    public void setCarPrice(String carPrice) {
        this.carPrice = carPrice;
    }

    public String getFriendName() {
        return friendName;
    }

    public void setFriendName(String friendName) {
        this.friendName = friendName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    /**
     * This class has no setter for it, so a new row starts unselected.
     */
    public boolean isSelected() {
        return selected;
    }
}
