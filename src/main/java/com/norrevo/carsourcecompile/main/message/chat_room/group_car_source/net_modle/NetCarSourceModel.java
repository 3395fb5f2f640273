/*
 * Wraps a response's car-source list. getCars() returns null until setCars is called.
 */
package com.norrevo.carsourcecompile.main.message.chat_room.group_car_source.net_modle;

import java.util.List;

public class NetCarSourceModel {

    private List<NetCarSourceItemModel> cars;

    public List<NetCarSourceItemModel> getCars() {
        return cars;
    }

    public void setCars(List<NetCarSourceItemModel> cars) {
        this.cars = cars;
    }


}
