/*
 * Response wrapper whose cars list holds the network favourite records; it stays null if never
 * set.
 */
package com.norrevo.carsourcecompile.main.personal_center.collect.my_collection.NetWorkModel;

import java.util.List;

public class Collection_Net_List_Entity {
    private List<CollectionNetEntity> cars;

    public List<CollectionNetEntity> getCars() {
        return cars;
    }

    public void setCars(List<CollectionNetEntity> cars) {
        this.cars = cars;
    }
}
