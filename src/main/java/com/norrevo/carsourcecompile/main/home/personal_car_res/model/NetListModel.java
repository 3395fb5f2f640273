/*
 * Decoded body of the personal car list request: size and total_size arrive as strings, and cars
 * holds the listings, which the search screen reads through getCars() and converts for display.
 */
package com.norrevo.carsourcecompile.main.home.personal_car_res.model;

import java.util.List;

public class NetListModel {
    private String size;
    private String total_size;
    private List<PersonCarNetModel> cars;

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

    public List<PersonCarNetModel> getCars() {
        return cars;
    }

    public void setCars(List<PersonCarNetModel> cars) {
        this.cars = cars;
    }
}
