package com.norrevo.carsourcecompile.main.discov.friend_circle.firend_details.model;

import com.norrevo.carsourcecompile.abs.AbsModel;

/**
 * What the friend detail screen shows of one user, built by HeadTransferUtil from the network
 * model it keeps as its bind model: name, remark, head image, phone and the car tags (series the
 * user deals in, car level, city).
 */
public class MemInfoModel extends AbsModel<Object> {
    private String user_id;
    private String user_name;
    private String remark;
    private String head_img;
    private String user_phone;
    /** Series the user deals in most, joined with "、". */
    private String car_kind;
    private String car_level;
    private String car_place;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }

    public String getCar_kind() {
        return car_kind;
    }

    public void setCar_kind(String car_kind) {
        this.car_kind = car_kind;
    }

    public String getCar_level() {
        return car_level;
    }

    public void setCar_level(String car_level) {
        this.car_level = car_level;
    }

    public String getCar_place() {
        return car_place;
    }

    public void setCar_place(String car_place) {
        this.car_place = car_place;
    }
}
