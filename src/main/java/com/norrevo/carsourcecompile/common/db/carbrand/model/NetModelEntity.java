package com.norrevo.carsourcecompile.common.db.carbrand.model;

/**
 * 车型: a car model of one series, as kept in the car brand database.
 */
public class NetModelEntity {
    private String model_id;
    private String model_name;
    private String series_id;

    public String getModel_id() {
        return model_id;
    }

    public void setModel_id(String model_id) {
        this.model_id = model_id;
    }

    public String getModel_name() {
        return model_name;
    }

    public void setModel_name(String model_name) {
        this.model_name = model_name;
    }

    public String getSeries_id() {
        return series_id;
    }

    public void setSeries_id(String series_id) {
        this.series_id = series_id;
    }
}
