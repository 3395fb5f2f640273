package com.norrevo.carsourcecompile.main.home.repair_inquire.model;

import java.util.List;

/**
 * 维修保养报告：/vin/v1/maintenance_record 返回的 data。
 */
public class CarCareEntity {
    private String vin;
    /** 报告时间 */
    private String report_date;
    /** 报告来源 */
    private String source;
    /** 逐条维修保养记录 */
    private List<CarCareReportEntity> report;

    public String getVin() {
        return vin;
    }

    public String getReport_date() {
        return report_date;
    }

    public String getSource() {
        return source;
    }

    /**
     * The list is returned as it is held, so changes made by a caller also show in this object.
     */
    public List<CarCareReportEntity> getReport() {
        return report;
    }
}
