/*
 * Wraps the cars list of WoProvideCarsEntity items; the list is returned and stored as given, and
 * may be null.
 */
package com.norrevo.carsourcecompile.main.home.vehicle_purchase.i_can_provide_cars.model;

import java.util.List;

public class WoProvideCarsListEntity {
    private List<WoProvideCarsEntity> cars;

    public List<WoProvideCarsEntity> getCars() {
        return cars;
    }

    public void setCars(List<WoProvideCarsEntity> cars) {
        this.cars = cars;
    }
}
