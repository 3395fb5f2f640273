package com.norrevo.carsourcecompile.main.home.repair_inquire.model;

/**
 * 我的查询记录一条：/vin/v1/my_records 返回的 records 数组元素。
 */
public class NetRecordEntity {
    private String order_id;
    private String vin;
    /** 品牌车型名称 */
    private String title;
    /** 查询时间 */
    private String apply_date;
    /** 查询状态，"2" 为报告已出 */
    private String status;
    /** 状态说明 */
    private String status_msg;

    public String getOrder_id() {
        return order_id;
    }

    public String getVin() {
        return vin;
    }

    public String getTitle() {
        return title;
    }

    public String getApply_date() {
        return apply_date;
    }

    /**
     * Use "2".equals(status). Any other value, null included, fails the test.
     */
    public String getStatus() {
        return status;
    }

    public String getStatus_msg() {
        return status_msg;
    }
}
