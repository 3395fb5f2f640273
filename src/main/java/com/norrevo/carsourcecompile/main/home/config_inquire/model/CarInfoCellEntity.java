package com.norrevo.carsourcecompile.main.home.config_inquire.model;

/**
 * 配置表中的一项：项目名称 desc 和取值 val("标配"、"选配"、空串表示无，其他为文字)。
 */
public class CarInfoCellEntity {
    /**
     * There are no setters, so callers can only read these values.
     */
    private String desc;
    private String val;

    public String getDesc() {
        return desc;
    }

    public String getVal() {
        return val;
    }
}
