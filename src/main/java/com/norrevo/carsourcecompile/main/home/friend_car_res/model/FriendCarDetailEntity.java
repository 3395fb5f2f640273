package com.norrevo.carsourcecompile.main.home.friend_car_res.model;

import com.norrevo.carsourcecompile.main.home.personal_car_res.model.ImageEntity;
import java.util.List;

/**
 * 朋友车源详情：/car/v1/detail 返回的 data。
 */
public class FriendCarDetailEntity {
    /**
     * Every value is a string, flags and counts included. Compare a flag with "1".equals(value) so
     * that a null reads as not set.
     */
    private String car_id;
    /** 车辆图片，每张有小图 s 和大图 b */
    private List<ImageEntity> image;
    private String title;
    private String brand_id;
    private String series_id;
    private String series;
    private String model_id;
    /** 售价(万元) */
    private String net_price;
    /** "1" 其他合作商有相同车，"0" 无 */
    private String is_multisite;
    private String displacement;
    private String gearbox;
    private String mileage;
    private String emission_standard;
    private String licence_date;
    /** 车所在地区编码，用于估价和配置查询 */
    private String geo_code;
    private String license_plate_city;
    private String description;
    /** 车主手机号 */
    private String mobile;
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

    public List<ImageEntity> getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public String getSeries_id() {
        return series_id;
    }

    public String getSeries() {
        return series;
    }

    public String getModel_id() {
        return model_id;
    }

    public String getNet_price() {
        return net_price;
    }

    public String getIs_multisite() {
        return is_multisite;
    }

    public String getDisplacement() {
        return displacement;
    }

    public String getGearbox() {
        return gearbox;
    }

    public String getMileage() {
        return mileage;
    }

    public String getEmission_standard() {
        return emission_standard;
    }

    public String getLicence_date() {
        return licence_date;
    }

    public String getGeo_code() {
        return geo_code;
    }

    public String getLicense_plate_city() {
        return license_plate_city;
    }

    public String getDescription() {
        return description;
    }

    public String getMobile() {
        return mobile;
    }

    public String getContactor() {
        return contactor;
    }

    public String getFavourite_id() {
        return favourite_id;
    }

    /**
     * The two favourite fields are the only ones with setters. Everything else stays as it was
     * filled.
     */
    public void setFavourite_id(String favourite_id) {
        this.favourite_id = favourite_id;
    }

    public String getIs_favourite() {
        return is_favourite;
    }

    public void setIs_favourite(String is_favourite) {
        this.is_favourite = is_favourite;
    }

    public String getMin_check_quote() {
        return min_check_quote;
    }

    public String getCof_check_quote() {
        return cof_check_quote;
    }

    public String getShow_apply_flag() {
        return show_apply_flag;
    }

    public String getApply_h5_url() {
        return apply_h5_url;
    }

    public String getApply_title() {
        return apply_title;
    }

    public String getApply_desc() {
        return apply_desc;
    }

    public String getIs_offline() {
        return is_offline;
    }

    public String getShow_history_flag() {
        return show_history_flag;
    }
}
