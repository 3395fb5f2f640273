/*
 * Holds one car offered by the user, as an item of WoProvideCarsListEntity's cars list. All fields
 * are Strings with plain getters and setters and no checks. WoProvideCarsAdapter reads the image,
 * title, city, year, mileage, price, matched-requirement count and unread flag to build a row. The
 * two constants give the flag values it compares against.
 */
package com.norrevo.carsourcecompile.main.home.vehicle_purchase.i_can_provide_cars.model;

public class WoProvideCarsEntity {
    /**
     * Compared with unread_flag using TextUtils.equals, so the match is on exact text: "0" selects
     * the seen badge background.
     */
    public static final String MATCH_REQUIREMENT_READ = "0";        //已读

    /**
     * The exact value "1" selects the new-requirement badge background.
     */
    public static final String MATCH_REQUIREMENT_NOT_READ = "1";    //未读

    private String car_id;
    private String brand_id;
    private String brand;
    private String series_id;
    private String series;
    private String model_id;
    private String model;
    /**
     * Shown as the row's description line, with no prefix.
     */
    private String title;
    /**
     * First part of the info line, followed by a space, licence_year, a slash and mileage.
     */
    private String from_city;
    private String from_province;
    /**
     * Null or empty makes the adapter load a fixed drawable URI instead.
     */
    private String image;
    private String licence_year;
    private String mileage;
    private String car_type;
    /**
     * Kept as text: null, empty or "0" hides the badge, and any other text, numeric or not, is
     * shown verbatim.
     */
    private String match_req_count;
    /**
     * Placed between "￥" and "万" as given, with no parsing or rounding.
     */
    private String total_price;
    private String t1;
    private String trhd;
    private String ex_ids;
    private String mobile;
    private String friend_desc;
    private String merchant_name;
    private String vip_merchant_id;
    private String is_offline;
    /**
     * Only the two constants' values change the badge background; any other value, null included,
     * leaves the badge background unchanged.
     */
    private String unread_flag;     //代表是否已读   1:未读  0:已读

    /**
     * Returned as stored; the adapter reads it only when the match count is shown.
     */
    public String getUnread_flag() {
        return unread_flag;
    }

    public void setUnread_flag(String unread_flag) {
        this.unread_flag = unread_flag;
    }

    public String getCar_type() {
        return car_type;
    }

    public void setCar_type(String car_type) {
        this.car_type = car_type;
    }

    /**
     * The adapter calls this twice per bind, once for the visibility test and once for the badge
     * text.
     */
    public String getMatch_req_count() {
        return match_req_count;
    }

    public void setMatch_req_count(String match_req_count) {
        this.match_req_count = match_req_count;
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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getFriend_desc() {
        return friend_desc;
    }

    public void setFriend_desc(String friend_desc) {
        this.friend_desc = friend_desc;
    }

    public String getMerchant_name() {
        return merchant_name;
    }

    public void setMerchant_name(String merchant_name) {
        this.merchant_name = merchant_name;
    }

    public String getVip_merchant_id() {
        return vip_merchant_id;
    }

    public void setVip_merchant_id(String vip_merchant_id) {
        this.vip_merchant_id = vip_merchant_id;
    }

    public String getIs_offline() {
        return is_offline;
    }

    public void setIs_offline(String is_offline) {
        this.is_offline = is_offline;
    }
}
