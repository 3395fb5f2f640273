/*
 * Carries the parsed reply of the all-configuration request: a list of tables, each shown as one
 * expandable group.
 */
package com.norrevo.carsourcecompile.main.home.config_inquire.model;

import java.util.List;

/**
 *       详细内容实体类
 */
public class CarInfoEntity {

    private List<CarInfoTableEntity> tables;

    public List<CarInfoTableEntity> getTables() {
        return tables;
    }

    public void setTables(List<CarInfoTableEntity> tables) {
        this.tables = tables;
    }
}
