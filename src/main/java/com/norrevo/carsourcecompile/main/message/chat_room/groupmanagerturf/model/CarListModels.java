package com.norrevo.carsourcecompile.main.message.chat_room.groupmanagerturf.model;

import java.util.List;

/**
 * Wrapper that matches a JSON object with a "cars" array. Its getter returns null if that key is
 * absent.
 */
public class CarListModels {
    private List<CarListNetModel> cars ;

    public List<CarListNetModel> getCars() {
        return cars;
    }

    public void setCars(List<CarListNetModel> cars) {
        this.cars = cars;
    }
}
