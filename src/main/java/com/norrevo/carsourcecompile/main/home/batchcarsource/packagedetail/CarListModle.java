package com.norrevo.carsourcecompile.main.home.batchcarsource.packagedetail;

import java.util.List;

/**
 * 批量包内的一页车辆：/pAuction/v1/car_list 返回的 data，车辆在 carList 中。
 */
public class CarListModle {
    private List<CarModel> carList;

    public List<CarModel> getCarList() {
        return carList;
    }
}
