/*
 * Holds one matched used-car listing as a flat set of String fields, each with a plain getter and
 * setter and no other logic. No constructor or field initializer exists, so every field starts as
 * null and stays so until its setter runs, and any reader must allow for null. MatchCarsListEntity
 * gathers instances of this type into a list.
 */
package com.norrevo.carsourcecompile.main.home.vehicle_purchase.my_purchase.model;

public class MatchCarsEntity {
    /**
     * Field names keep their underscores and the accessors repeat them, as in getCar_id and
     * setCar_id, so renaming a field means renaming its getter and setter too to keep them paired.
     */
    private String car_id;      //二手车ID
    private String brand_id;    //品牌id
    private String brand;       //品牌名
    private String series_id;   //车系ID
    private String series;      //车系
    private String model_id;    //车型规格id
    private String model;       //车型
    private String car_type;    //国别
    private String title;       //二手车推荐标题
    private String from_city;   //归属地城市
    private String from_province;   //归属地省份
    private String image;       //车辆图片url
    /**
     * Year, mileage and price are stored as text, so arithmetic needs parsing first:
     * Integer.parseInt throws NumberFormatException on null or non-numeric text. Sorting the raw
     * Strings puts "10" before "9", because characters are compared one at a time.
     */
    private String licence_year;    //注册年份
    private String mileage;     //行驶里程
    private String total_price; //总价
    private String trhd;        //排行号
    private String ex_ids;      //行使信息
    private String mobile;      //联系商家电话
    private String friend_desc; //车辆描述
    private String merchant_name; //商家名称
    private String vip_merchant_id;
    /**
     * This is a String rather than a boolean, so a test must compare it against a particular text
     * value. Its starting null equals no such value, so the comparison just fails and does not
     * read as false.
     */
    private String is_offline;
    private String t1;

    public String getT1() {
        return t1;
    }

    /**
     * Like every setter here, this stores the argument as given, null included, with no trimming
     * or validation, and the matching getter returns that same reference.
     */
    public void setT1(String t1) {
        this.t1 = t1;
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
