package com.norrevo.carsourcecompile.common.view.brandview;

/**
 * A series as the server lists it, with its brand.
 */
public class NetSeries {
    private String series_id;
    private String series_name;
    private String brand_id;
    private String brand_name;

    public String getSeries_id() {
        return series_id;
    }

    public String getSeries_name() {
        return series_name;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public String getBrand_name() {
        return brand_name;
    }
}
