/*
 * Holds one car entry for the HeShopListEntity list. All fields are Strings and are stored and
 * returned unchanged, with no validation or defaults. Compared with FriendCarResNetModel, it has
 * no t1, is_read, mobile, friend_desc, price_down_flag or tags fields. That means read state,
 * contact number and price-drop flag cannot be read from this type.
 */
package com.norrevo.carsourcecompile.main.home.friend_car_res.model;

/**
 * Each getter returns null until the matching setter is called, because no field has an initial
 * value.
 */
public class HeCar {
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
     * 车型 0:轿车;1:SUV;2:MPV;3:跑车
     */
    private String car_type;
    /**
     * 车款名称
     */
    private String model;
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
     * This field has no description here; it shares its name with FriendCarResNetModel's
     * total_price field, which is documented there.
     */
    private String total_price;
    /**
     * 性能评估总体得分
     */
    private String trhd;
    /**
     * 车辆配置ID
     */
    private String ex_ids;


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

    /**
     * The type code is a String such as "0" to "3", so compare it with equals.
     */
    public String getCar_type() {
        return car_type;
    }

    public void setCar_type(String car_type) {
        this.car_type = car_type;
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

    /**
     * The mileage is kept as text, so any numeric sort or sum needs parsing first.
     */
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
}
