/*
 * Display-side model for one personal car row, holding already-formatted strings for description,
 * location, registration time, mileage, type, publish time, price and picture URL. It extends
 * AbsModel, whose getBindModel() the search screen casts back to PersonCarNetModel to reach the
 * raw listing behind a row.
 */
package com.norrevo.carsourcecompile.main.home.personal_car_res.model;

import com.norrevo.carsourcecompile.abs.AbsModel;

/**
 * T is passed straight through to AbsModel; this class adds only string fields and never uses T
 * itself.
 */
public class PersonCarResModel<T> extends AbsModel<T> {
    private String carDec;
    private String carAddress;
    private String registrationTime;
    private String mile;
    private String carType;
    private String publishTime;
    private String carPrice;
    private String picUrl;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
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

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }
}
