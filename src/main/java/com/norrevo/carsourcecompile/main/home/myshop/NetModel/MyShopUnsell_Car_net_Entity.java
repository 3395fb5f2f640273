/*
 * Wraps the cars list of a not-on-shelf response. translateModel_Unsell loops over getCars() and
 * throws NullPointerException if the list was never set.
 */
package com.norrevo.carsourcecompile.main.home.myshop.NetModel;

import java.util.List;

public class MyShopUnsell_Car_net_Entity {
    private List<MyShopUnsell_Car_net_detil_Entity> cars;

    public List<MyShopUnsell_Car_net_detil_Entity> getCars() {
        return cars;
    }

    public void setCars(List<MyShopUnsell_Car_net_detil_Entity> cars) {
        this.cars = cars;
    }
}
