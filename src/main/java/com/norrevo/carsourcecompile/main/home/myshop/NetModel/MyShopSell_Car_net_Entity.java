/*
 * Wraps the cars list of an on-shelf response. translateModel_sell loops over getCars() and throws
 * NullPointerException if the list was never set.
 */
package com.norrevo.carsourcecompile.main.home.myshop.NetModel;

import java.util.List;

public class MyShopSell_Car_net_Entity {
    private List<MyShopSell_Car_net_Detil_Entity> cars;

    public List<MyShopSell_Car_net_Detil_Entity> getCars() {
        return cars;
    }

    public void setCars(List<MyShopSell_Car_net_Detil_Entity> cars) {
        this.cars = cars;
    }
}
