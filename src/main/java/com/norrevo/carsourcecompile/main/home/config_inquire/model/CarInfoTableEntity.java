/*
 * Models one named configuration table and its cells; AllConfigureFragment shows each instance as
 * a group whose header text comes from table_name.
 */
package com.norrevo.carsourcecompile.main.home.config_inquire.model;

import java.util.List;

public class CarInfoTableEntity {

    private String table_name;
    private List<CarInfoCellEntity> cells;
    /**
     * Keeps the caller's list reference itself, so later changes to that list show up here.
     */
    public CarInfoTableEntity(String table_name, List<CarInfoCellEntity> cells) {
        this.table_name = table_name;
        this.cells = cells;
    }

    public String getTable_name() {
        return table_name;
    }

    public void setTable_name(String table_name) {
        this.table_name = table_name;
    }

    public List<CarInfoCellEntity> getCells() {
        return cells;
    }

    public void setCells(List<CarInfoCellEntity> cells) {
        this.cells = cells;
    }
}
