package com.norrevo.carsourcecompile.main.message.chat_room.group_car_source.model;

import com.norrevo.carsourcecompile.abs.AbsModel;

import java.util.List;

/**
 * One car source of the group car source list as shown: its publisher (id, name, head image,
 * phone, city, what they sell, real-name mark), the description, the publish time and the
 * thumbnail and big picture urls (index-aligned), bound to the NetCarSourceItemModel it came from.
 */
public class NativeCarSourceItemModel<T> extends AbsModel<T> {
    /**
     * userId identifies the publisher; name, head_img, phoneNumber, address and
     * is_real_name_verify describe that same person.
     */
    private String userId;
    private String name;
    private String head_img;
    private String phoneNumber;
    private String address;
    private String car_model;
    private String car_brand;
    private String car_des;
    /**
     * Kept as display text; nothing here parses it.
     */
    private String publish_time;
    /**
     * Kept as the reply's text flag, not a boolean.
     */
    private String is_real_name_verify;
    /**
     * bigImgs.get(i) is the full picture of smallImgs.get(i). Keep both lists the same length and
     * order.
     */
    private List<String> bigImgs;
    private List<String> smallImgs;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCar_model() {
        return car_model;
    }

    public void setCar_model(String car_model) {
        this.car_model = car_model;
    }

    public String getCar_brand() {
        return car_brand;
    }

    public void setCar_brand(String car_brand) {
        this.car_brand = car_brand;
    }

    public String getCar_des() {
        return car_des;
    }

    public void setCar_des(String car_des) {
        this.car_des = car_des;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public String getIs_real_name_verify() {
        return is_real_name_verify;
    }

    public void setIs_real_name_verify(String is_real_name_verify) {
        this.is_real_name_verify = is_real_name_verify;
    }

    /** Callers cast the list to ArrayList for an Intent extra, so an ArrayList must be set. */
    public List<String> getBigImgs() {
        return bigImgs;
    }

    /**
     * Set an ArrayList here; a plain List fails the ArrayList cast in callers at run time.
     */
    public void setBigImgs(List<String> bigImgs) {
        this.bigImgs = bigImgs;
    }

    /** Callers cast the list to ArrayList for an Intent extra, so an ArrayList must be set. */
    public List<String> getSmallImgs() {
        return smallImgs;
    }

    /**
     * Same rule as bigImgs: set an ArrayList with the same length and order.
     */
    public void setSmallImgs(List<String> smallImgs) {
        this.smallImgs = smallImgs;
    }
}
