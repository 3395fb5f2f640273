/*
 * Wraps matched cars in one list that is null until setCars runs; the getter returns that same
 * list object.
 */
package com.norrevo.carsourcecompile.main.home.vehicle_purchase.my_purchase.model;

import java.util.List;

public class MatchCarsListEntity {
    private List<MatchCarsEntity> cars;

    public List<MatchCarsEntity> getCars() {
        return cars;
    }

    public void setCars(List<MatchCarsEntity> cars) {
        this.cars = cars;
    }
}
