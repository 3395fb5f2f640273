/*
 * Holds one car entry from the friend car list; FriendNetListModel carries a list of them in its
 * cars field. Every value except tags is a String, including ids, prices, mileage, flags and the
 * car type code. Callers must compare these as text or parse them. The accessors only store and
 * return values, with no parsing, checking or defaults, so each field stays null until set.
 */
package com.norrevo.carsourcecompile.main.home.friend_car_res.model;

import java.util.List;

public class FriendCarResNetModel {
    /**
     * 车ID
     */
    private String car_id;
    /**
     * 品牌ID
     */
    private String brand_id;
    /**
     * 品牌名称
     */
    private String brand;
    /**
     * 车系ID
     */
    private String series_id;
    /**
     * 车系名称
     */
    private String series;

    /**
     * 车款ID
     */
    private String model_id;
    /**
     * 车款名称
     */
    private String model;
    /**
     * 车型 0:轿车;1:SUV;2:MPV;3:跑车
     */
    private String car_type;
    /**
     * 标题
     */
    private String title;
    /**
     * 所在城市
     */
    private String from_city;
    /**
     * 省份
     */
    private String from_province;
    /**
     * 封面图片
     */
    private String image;
    /**
     * 上牌时间
     */
    private String licence_year;
    /**
     * 公里数
     */
    private String mileage;
    /**
     * 我方价格
     */
    private String t1;
    /**
     * 裸车价
     */
    private String total_price;
    /**
     * 1 未读 0 已读
     */
    private String is_read;
    /**
     * 车辆配置ID
     */
    private String ex_ids;
    /**
     * 电话
     */
    private String mobile;
    /**
     * 性能评估总体得分
     */
    private String trhd;
    /**
     * 好友描述
     */
    private String friend_desc;
    /**
     * 是否降价 1:降价
     */
    private String price_down_flag;
    /**
     * The only non-String field, a list of integers whose values are not interpreted anywhere in
     * this class.
     */
    private List<Integer> tags;


    public List<Integer> getTags() {
        return tags;
    }

    /**
     * Stores the given list reference itself, so later changes to that list also show through
     * getTags.
     */
    public void setTags(List<Integer> tags) {
        this.tags = tags;
    }

    /**
     * Per the field comment, "1" marks a price drop, so the check must be a string comparison such
     * as "1".equals(...).
     */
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

    /**
     * The type codes are the strings "0" to "3", not integers, so compare with equals rather than
     * ==.
     */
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

    /**
     * Returned exactly as received; any date formatting is left to the caller.
     */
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

    /**
     * t1 and total_price are separate price strings. Neither is derived from the other, and
     * nothing here computes a difference.
     */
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

    /**
     * The flag is inverted from what its name suggests: "1" means unread and "0" means read.
     */
    public String getIs_read() {
        return is_read;
    }

    public void setIs_read(String is_read) {
        this.is_read = is_read;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Holds the same kind of text as SameFriendModel's friend_desc, but the two classes are not
     * linked here.
     */
    public String getFriend_desc() {
        return friend_desc;
    }

    public void setFriend_desc(String friend_desc) {
        this.friend_desc = friend_desc;
    }
}
