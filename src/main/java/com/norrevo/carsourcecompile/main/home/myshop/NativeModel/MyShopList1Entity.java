/*
 * Display row for one car in the on-shelf shop list. It holds four strings that a list can show,
 * and inherits setBindModel from AbsModel, which translateModel_sell uses to attach the car's
 * network record.
 */
package com.norrevo.carsourcecompile.main.home.myshop.NativeModel;

import com.norrevo.carsourcecompile.abs.AbsModel;

/**
 * 我的车铺列表展示视图
 * 列表 已上架
 */
public class MyShopList1Entity<MyShopSell_Car_net_Entity> extends AbsModel<MyShopSell_Car_net_Entity> {

    private String ImageUrl;
    private String car_describe;
    /**
     * translateModel_sell fills this as city, a space, licence year, a slash and mileage. For
     * example, city Wuhan, year 2018 and mileage 5 give "Wuhan 2018/5".
     */
    private String detile;//城市 年限/公里数
    private String money;

    /**
     * translateModel_sell does not use this constructor; it builds rows through the empty
     * constructor and the four setters.
     */
    public MyShopList1Entity(String imageUrl, String car_describe, String detile, String money) {
        ImageUrl = imageUrl;
        this.car_describe = car_describe;
        this.detile = detile;
        this.money = money;
    }
    /**
     * Every field stays null until its setter runs.
     */
    public  MyShopList1Entity(){

    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public String getCar_describe() {
        return car_describe;
    }

    public void setCar_describe(String car_describe) {
        this.car_describe = car_describe;
    }

    public String getDetile() {
        return detile;
    }

    public void setDetile(String detile) {
        this.detile = detile;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
