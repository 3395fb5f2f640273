/*
 * Holds one car listing published by a group owner, parsed from a network response, with every
 * scalar kept as a string and the pictures as a list. TransferUtils.transferMasterCar copies
 * selected fields into a CarListModel for the car list view. It also binds the whole object to
 * that model, so these values reach the UI both as copied fields and through the bound original.
 */
package com.norrevo.carsourcecompile.main.message.chat_room.groupmanagerturf.model;

import java.util.List;

//群主车源信息 实体类
public class GroupMastreCarNetModel {

    /**
     * transferMasterCar shows this field as the car description; the separate description field
     * below is not the one it reads.
     */
    private String desc;
    /**
     * transferMasterCar treats null, empty or "0" here as not inspected, and any other value, for
     * example "57", sets Is_Have_Gov to "1".
     */
    private String detect_id;
    private String car_id;
    private String title;
    private String car_type;
    private String from_city;
    private String from_province;
    /**
     * transferMasterCar joins from_city, licence_year and mileage as "city year/mileage", so "A",
     * "2015" and "3.2" become "A 2015/3.2".
     */
    private String licence_year;
    private String mileage;
    private String total_price;
    private String description;
    private String trhd;
    private String image;
    private String ex_ids;

    /**
     * Passed to TransformEntityUtil.getTimeString to produce the list row's car_time.
     */
    private String t1;

    private List<String> imgs;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDetect_id() {
        return detect_id;
    }

    public void setDetect_id(String detect_id) {
        this.detect_id = detect_id;
    }

    public String getCar_id() {
        return car_id;
    }

    public void setCar_id(String car_id) {
        this.car_id = car_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCar_type() {
        return car_type;
    }

    public void setCar_type(String car_type) {
        this.car_type = car_type;
    }

    public String getFrom_city() {
        return from_city;
    }

    public void setFrom_city(String from_city) {
        this.from_city = from_city;
    }

    public String getFrom_province() {
        return from_province;
    }

    public void setFrom_province(String from_province) {
        this.from_province = from_province;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLicence_year() {
        return licence_year;
    }

    public void setLicence_year(String licence_year) {
        this.licence_year = licence_year;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }


    public List<String> getImgs() {
        return imgs;
    }

    /**
     * Stores the given list itself rather than a copy, so later changes made by the caller show
     * through here and in any model this list is handed to.
     */
    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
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

    public String getT1() {
        return t1;
    }

    public void setT1(String t1) {
        this.t1 = t1;
    }
}
