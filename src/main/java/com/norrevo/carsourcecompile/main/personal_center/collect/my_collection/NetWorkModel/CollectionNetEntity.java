/*
 * Plain holder for one favourite car as returned by the collection list request, with every value,
 * including ids, prices, years and mileage, kept as a string. CollectionTransferModel reads ten of
 * its fields to build a CollectionEntity and then keeps the whole object as that entity's bound
 * model, so the fields it does not copy stay reachable through the binding.
 */
package com.norrevo.carsourcecompile.main.personal_center.collect.my_collection.NetWorkModel;

public class CollectionNetEntity {
    private String favourite_id;
    private String car_id;
    private String brand_id;
    private String brand;
    private String series_id;
    private String series;
    private String model_id;
    private String model;
    /**
     * Copied unchanged into CollectionEntity's leixing.
     */
    private String car_type;
    /**
     * Becomes CollectionEntity's car_describe.
     */
    private String title;
    /**
     * Used on its own only when from_province is empty; with a province present it is appended
     * after a slash even if it is itself empty or null, so a null city gives text such as
     * Hebei/null.
     */
    private String from_city;
    /**
     * A non-empty province selects the province/city form of the location prefix, which ends in
     * three spaces instead of one.
     */
    private String from_province;
    /**
     * Passed through as CollectionEntity's image URL.
     */
    private String image;
    /**
     * An empty value or exactly "0" drops the year and its trailing slash from the detail line.
     */
    private String licence_year;
    /**
     * Always appended last to the detail line; a null value is concatenated as the text null.
     */
    private String mileage;
    private String t1;
    /**
     * Copied into CollectionEntity's money without any formatting.
     */
    private String total_price;
    private String trhd;
    private String ex_ids;
    private String mobile;
    /**
     * Copied into CollectionEntity's friendSource.
     */
    private String friend_desc;
    /**
     * Copied into CollectionEntity's carSource.
     */
    private String merchant_name;
    private String vip_merchant_id;

    public String getFavourite_id() {
        return favourite_id;
    }

    public void setFavourite_id(String favourite_id) {
        this.favourite_id = favourite_id;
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
}
