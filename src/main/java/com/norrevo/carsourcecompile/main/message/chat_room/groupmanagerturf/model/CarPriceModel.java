package com.norrevo.carsourcecompile.main.message.chat_room.groupmanagerturf.model;

import com.norrevo.carsourcecompile.abs.AbsModel;

/**
 * One bid as the price lists show it: the price with its unit, the bidder's name and the bid
 * time, bound to the BidsNetModel it was made from.
 */
public class CarPriceModel<T> extends AbsModel<T> {
    /**
     * Ties the bid to its car.
     */
    private String carId;
    /**
     * Already includes the unit, so show it as is rather than appending one.
     */
    private String car_price;
    private String user_name;
    /**
     * The bid time as display text.
     */
    private String time;

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getCar_price() {
        return car_price;
    }

    public void setCar_price(String car_price) {
        this.car_price = car_price;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
