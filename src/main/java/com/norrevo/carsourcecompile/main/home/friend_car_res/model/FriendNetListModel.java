/*
 * Holds one page of the friend car list: a returned count, a total count and the car entries. The
 * counts are strings, and cars stays null until set.
 */
package com.norrevo.carsourcecompile.main.home.friend_car_res.model;

import java.util.List;

public class FriendNetListModel {
    /**
     * 返回的车辆个数
     */
    private String size;
    /**
     * 车的总数
     */
    private String total_size;
    /**
     * The list size is not checked against size or total_size; all three are stored independently.
     */
    private List<FriendCarResNetModel> cars;

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getTotal_size() {
        return total_size;
    }

    public void setTotal_size(String total_size) {
        this.total_size = total_size;
    }

    public List<FriendCarResNetModel> getCars() {
        return cars;
    }

    public void setCars(List<FriendCarResNetModel> cars) {
        this.cars = cars;
    }
}
