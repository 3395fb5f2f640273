package com.norrevo.carsourcecompile.main.home.personal_car_res.model;

import java.util.List;

/**
 * 个人车源(也用于我的微店、求购匹配车辆和聊天里的车)详情：/car/v1/detail 返回的 data。
 * 由聊天车辆数据转来时，原数据用 getBindModel() 取得。它不继承 AbsModel：那里的字段名 model 与
 * 接口的 model（车型名）在 Gson 里冲突。
 */
public class PersonCarDetailEntity<T> {
    /** 转来时的原数据，不参与 JSON */
    private transient T bindModel;
    /**
     * Every value is a string, flags and counts included. Compare a flag with "1".equals(value) so
     * that a null reads as not set.
     */
    private String car_id;
    /** 车辆图片，每张有小图 s 和大图 b */
    private List<ImageEntity> image;
    private String title;
    private String brand_id;
    private String brand;
    private String series_id;
    private String series;
    private String model_id;
    private String model;
    /** 售价(万元) */
    private String net_price;
    /** "1" 其他合作商有相同车，"0" 无 */
    private String is_multisite;
    private String displacement;
    private String gearbox;
    private String mileage;
    private String emission_standard;
    private String licence_date;
    private String city;
    /** 车所在地区编码，用于估价和配置查询 */
    private String geo_code;
    private String license_plate_city;
    private String description;
    /** 车主手机号 */
    private String mobile;
    private String car_type;
    private String contactor;
    /** 收藏记录 id，取消收藏时用 */
    private String favourite_id;
    /** "1" 已收藏，"0" 未收藏 */
    private String is_favourite;
    /** 检测机构最低报价 */
    private String min_check_quote;
    /** 报价的检测机构数 */
    private String cof_check_quote;
    /** "1" 显示申请检测等入口 */
    private String show_apply_flag;
    private String apply_h5_url;
    private String apply_title;
    private String apply_desc;
    /** "1" 已下架 */
    private String is_offline;
    /** "0" 不显示发布历史 */
    private String show_history_flag;

    public String getCar_id() {
        return car_id;
    }

    public void setCar_id(String car_id) {
        this.car_id = car_id;
    }

    public List<ImageEntity> getImage() {
        return image;
    }

    public void setImage(List<ImageEntity> image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    /**
     * brand, model, city and car_type have setters but no getters in this class. Their values are
     * reachable only through the fields, e.g. when the object is serialized.
     */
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

    public void setModel(String model) {
        this.model = model;
    }

    public String getNet_price() {
        return net_price;
    }

    public void setNet_price(String net_price) {
        this.net_price = net_price;
    }

    public String getIs_multisite() {
        return is_multisite;
    }

    public void setIs_multisite(String is_multisite) {
        this.is_multisite = is_multisite;
    }

    public String getDisplacement() {
        return displacement;
    }

    public void setDisplacement(String displacement) {
        this.displacement = displacement;
    }

    public String getGearbox() {
        return gearbox;
    }

    public void setGearbox(String gearbox) {
        this.gearbox = gearbox;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public String getEmission_standard() {
        return emission_standard;
    }

    public void setEmission_standard(String emission_standard) {
        this.emission_standard = emission_standard;
    }

    public String getLicence_date() {
        return licence_date;
    }

    public void setLicence_date(String licence_date) {
        this.licence_date = licence_date;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getGeo_code() {
        return geo_code;
    }

    public void setGeo_code(String geo_code) {
        this.geo_code = geo_code;
    }

    public String getLicense_plate_city() {
        return license_plate_city;
    }

    public void setLicense_plate_city(String license_plate_city) {
        this.license_plate_city = license_plate_city;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCar_type(String car_type) {
        this.car_type = car_type;
    }

    public String getContactor() {
        return contactor;
    }

    public void setContactor(String contactor) {
        this.contactor = contactor;
    }

    public String getFavourite_id() {
        return favourite_id;
    }

    public void setFavourite_id(String favourite_id) {
        this.favourite_id = favourite_id;
    }

    public String getIs_favourite() {
        return is_favourite;
    }

    public void setIs_favourite(String is_favourite) {
        this.is_favourite = is_favourite;
    }

    /**
     * min_check_quote and cof_check_quote have no setters. An object filled only through setters,
     * e.g. from chat car data, leaves both null.
     */
    public String getMin_check_quote() {
        return min_check_quote;
    }

    public String getCof_check_quote() {
        return cof_check_quote;
    }

    public String getShow_apply_flag() {
        return show_apply_flag;
    }

    public void setShow_apply_flag(String show_apply_flag) {
        this.show_apply_flag = show_apply_flag;
    }

    public String getApply_h5_url() {
        return apply_h5_url;
    }

    public void setApply_h5_url(String apply_h5_url) {
        this.apply_h5_url = apply_h5_url;
    }

    public String getApply_title() {
        return apply_title;
    }

    public void setApply_title(String apply_title) {
        this.apply_title = apply_title;
    }

    public String getApply_desc() {
        return apply_desc;
    }

    public void setApply_desc(String apply_desc) {
        this.apply_desc = apply_desc;
    }

    public String getIs_offline() {
        return is_offline;
    }

    public void setIs_offline(String is_offline) {
        this.is_offline = is_offline;
    }

    public String getShow_history_flag() {
        return show_history_flag;
    }

    public void setShow_history_flag(String show_history_flag) {
        this.show_history_flag = show_history_flag;
    }

    /**
     * This is null for an object parsed from an answer, because Gson skips transient fields. Only
     * setBindModel() fills it.
     */
    public T getBindModel() {
        return bindModel;
    }

    /**
     * Being transient, the value is lost if the object is written to JSON and read back.
     */
    public void setBindModel(T bindModel) {
        this.bindModel = bindModel;
    }
}
