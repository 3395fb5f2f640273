/*
 * Describes one car in a car source list: id, place, name, price, description, update time, a
 * single image string, a list of image strings, the detect id, a plate flag and the VIN. Like
 * AuctionModel it extends AbsModel with a type parameter T. All values are strings or a string
 * list stored exactly as the setters receive them.
 */
package com.norrevo.carsourcecompile.main.message.chat_room.groupmanagerturf.model;

import com.norrevo.carsourcecompile.abs.AbsModel;

import java.util.List;

/**
 * 车源列表
 */

public class CarListModel<T> extends AbsModel<T> {
    private String car_id;//车辆id
    private String car_place;//车辆所在地方，可能为交车地点
    private String car_name;//车辆名称
    private List<String> imgs;//车辆相关图片列表，包括客户上传的和车行上传预审时上传的
    private String car_time;//车辆最新信息上传时间
    /**
     * The price is a string, so parse it before any arithmetic or ordering, and handle null or
     * empty text first.
     */
    private String car_price;//车行运营人员设置的价格，或者客户填写的价格
    private String car_desc;//车行运营人员附加的文字描述，或者客户的备注信息
    /**
     * image is a single string while imgs is a list. They are set separately, so image is not
     * taken from the first entry of imgs.
     */
    private String image;//车辆图片
    private String detect_id;//	微管理(群)的Detect_id
    /**
     * The capitals stay in the accessor names, getIs_Have_Gov and setIs_Have_Gov.
     */
    private String is_Have_Gov;//是否上牌
    private String vin;//车架号

    public String getCar_id() {
        return car_id;
    }

    public void setCar_id(String car_id) {
        this.car_id = car_id;
    }
    public String getCar_place() {
        return car_place;
    }

    public void setCar_place(String car_place) {
        this.car_place = car_place;
    }
    public String getCar_name() {
        return car_name;
    }

    public void setCar_name(String car_name) {
        this.car_name = car_name;
    }

    public List<String> getImgs() {
        return imgs;
    }

    /**
     * The parameter is named img, but the whole list reference goes into imgs without a copy, so
     * later changes the caller makes to that list show through getImgs.
     */
    public void setImgs(List<String> img) {
        this.imgs = img;
    }

    public String getCar_time() {
        return car_time;
    }

    public void setCar_time(String car_time) {
        this.car_time = car_time;
    }

    public String getCar_price() {
        return car_price;
    }

    public void setCar_price(String car_price) {
        this.car_price = car_price;
    }

    public String getCar_desc() {
        return car_desc;
    }

    public void setCar_desc(String car_desc) {
        this.car_desc = car_desc;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDetect_id() {
        return detect_id;
    }

    public void setDetect_id(String detect_id) {
        this.detect_id = detect_id;
    }

    public String getIs_Have_Gov() {
        return is_Have_Gov;
    }

    public void setIs_Have_Gov(String is_Have_Gov) {
        this.is_Have_Gov = is_Have_Gov;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
