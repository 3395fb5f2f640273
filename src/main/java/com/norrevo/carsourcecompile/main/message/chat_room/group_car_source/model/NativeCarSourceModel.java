package com.norrevo.carsourcecompile.main.message.chat_room.group_car_source.model;

import java.util.List;

/**
 * The group car source page as shown: the brand and series filter it was asked for and the cars
 * of the group's members.
 */
public class NativeCarSourceModel {
    private String brandId;
    private String seriesId;
    private String brandName;
    private String seriesName;
    /**
     * A raw type, because the bound source type of each item is not fixed here.
     */
    private List<NativeCarSourceItemModel> cars;

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    /**
     * The names shown for the filter that brandId and seriesId select.
     */
    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    /**
     * Null until setCars is called.
     */
    public List<NativeCarSourceItemModel> getCars() {
        return cars;
    }

    public void setCars(List<NativeCarSourceItemModel> cars) {
        this.cars = cars;
    }
}
