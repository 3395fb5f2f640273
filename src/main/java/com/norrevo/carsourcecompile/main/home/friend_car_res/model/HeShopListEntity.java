/*
 * Wraps a list of HeCar entries; setCars stores the given list reference without copying it.
 */
package com.norrevo.carsourcecompile.main.home.friend_car_res.model;

import java.util.List;

public class HeShopListEntity {
    private List<HeCar> cars;

    public List<HeCar> getCars() {
        return cars;
    }

    public void setCars(List<HeCar> cars) {
        this.cars = cars;
    }
}
