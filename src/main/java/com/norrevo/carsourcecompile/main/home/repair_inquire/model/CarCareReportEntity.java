package com.norrevo.carsourcecompile.main.home.repair_inquire.model;

/**
 * 报告中的一条维修保养记录。
 */
public class CarCareReportEntity {
    /** 维修日期 */
    private String repairDate;
    /** 当时的总里程(公里) */
    private String mileage;
    /** 服务类型，如"保养" */
    private String type;
    /** 维修项目 */
    private String content;
    /** 所用材料 */
    private String material;

    public String getRepairDate() {
        return repairDate;
    }

    /**
     * This is text, not a number. Parse it before comparing, since as strings "9000" sorts after
     * "35000".
     */
    public String getMileage() {
        return mileage;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getMaterial() {
        return material;
    }
}
