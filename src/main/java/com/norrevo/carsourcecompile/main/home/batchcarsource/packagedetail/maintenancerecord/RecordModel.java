package com.norrevo.carsourcecompile.main.home.batchcarsource.packagedetail.maintenancerecord;

/**
 * 一条维修保养记录：/pAuction/v1/maintenance_list 返回的 maintenanceList 数组元素。
 */
public class RecordModel {
    /** 维修总价 */
    private String price;
    /** 当时的行驶里程 */
    private String mileage;
    /** 维修内容 */
    private String detail;

    public String getPrice() {
        return price;
    }

    public String getMileage() {
        return mileage;
    }

    public String getDetail() {
        return detail;
    }
}
