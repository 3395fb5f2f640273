/*
 * One personal-seller car listing as decoded from the list response, with every scalar field kept
 * as a String, including prices, mileage, years and yes/no flags, and tags as integers. The search
 * screen gets these objects back from each adapter item's bind model and reads car_id from them to
 * open the detail screen. The paging values trhd and ex_ids it relies on are not declared here;
 * they come through the BaseModel superclass.
 */
package com.norrevo.carsourcecompile.main.home.personal_car_res.model;

import com.norrevo.carsourcecompile.common.base.baselistfragment.BaseModel;

import java.util.List;

/**
 * Inherits getTrhd() and getEx_ids() from BaseModel; the search screen's paging reads both from
 * each listing.
 */
public class PersonCarNetModel extends BaseModel {

    /**
     * Sent to the detail screen as the "car_id" Intent extra when a row is tapped.
     */
    private String car_id;
    private String brand_id;
    private String brand;
    private String series_id;
    private String series;
    private String model_id;
    private String model;
    private String car_type;
    private String title;
    private String from_city;
    private String from_province;
    private String image;
    private String licence_year;
    /**
     * Kept as text, so no numeric range or unit is checked when it is set.
     */
    private String mileage;
    private String t1;
    /**
     * A String like the other money fields, so no number is parsed or checked here.
     */
    private String total_price;
    /**
     * Both flags are stored as the server's strings rather than booleans, so callers must compare
     * text values themselves.
     */
    private String is_read;
    private String price_down_flag;
    /**
     * May be null if the response lacks the field; the getter hands out the same list object, not
     * a copy.
     */
    private List<Integer> tags;

    public List<Integer> getTags() {
        return tags;
    }

    public void setTags(List<Integer> tags) {
        this.tags = tags;
    }

    public String getPrice_down_flag() {
        return price_down_flag;
    }

    public void setPrice_down_flag(String price_down_flag) {
        this.price_down_flag = price_down_flag;
    }

    public String getCar_id() {
        return car_id;
    }

    public void setCar_id(String car_id) {
        this.car_id = car_id;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getSeries_id() {
        return series_id;
    }

    public void setSeries_id(String series_id) {
        this.series_id = series_id;
    }

    public String getSeries() {
        return series;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    public String getModel_id() {
        return model_id;
    }

    public void setModel_id(String model_id) {
        this.model_id = model_id;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getCar_type() {
        return car_type;
    }

    public void setCar_type(String car_type) {
        this.car_type = car_type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getT1() {
        return t1;
    }

    public void setT1(String t1) {
        this.t1 = t1;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public String getIs_read() {
        return is_read;
    }

    public void setIs_read(String is_read) {
        this.is_read = is_read;
    }
}
