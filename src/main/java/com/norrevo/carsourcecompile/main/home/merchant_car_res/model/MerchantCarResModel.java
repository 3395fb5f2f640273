package com.norrevo.carsourcecompile.main.home.merchant_car_res.model;

import com.norrevo.carsourcecompile.abs.AbsModel;

/**
 * 商家车源列表一行的显示数据(均为已格式化的字符串)；取得它的网络数据用 getBindModel()。
 */
public class MerchantCarResModel extends AbsModel<MerchantCarResNetModel> {
    /**
     * All fields are preformatted display strings. Nothing is checked or derived, so a null
     * reaches the row view as it is.
     */
    private String merchantName;
    private String carDec;
    private String carAddress;
    private String registrationTime;
    private String mile;
    private String publishTime;
    /**
     * This is already formatted text; it is not a number to calculate with.
     */
    private String carPrice;
    private String picUrl;

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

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

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
