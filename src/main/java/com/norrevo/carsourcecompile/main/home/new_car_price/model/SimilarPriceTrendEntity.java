/*
 * Carries a trend view for one brand and series: a current entry, one similar model, the
 * with_similar text, a titled list of TrendEntity points and a source address. It has no
 * constructor of its own, so every field starts null and is filled only through setters.
 */
package com.norrevo.carsourcecompile.main.home.new_car_price.model;

import java.util.List;

public class SimilarPriceTrendEntity{
    private String brand_id;
    private String brand;
    private String series_id;
    private String series;
    /**
     * Stored as a string, not a boolean, so any flag meaning depends on the text callers put here.
     */
    private String with_similar;
    private CurrentEntity current;
    /**
     * Holds a single SimilarsEntity, unlike the list kept in SimilarPriceEntity.
     */
    private SimilarsEntity similar;

    private String trends_title;
    /**
     * The list reference is kept as given; its order is whatever the caller built and is not
     * sorted here.
     */
    private List<TrendEntity> trends;
    
    /**
     * Returned unchanged; nothing here checks that it is a well-formed address.
     */
    private String source_url;

    public String getSource_url() {
        return source_url;
    }

    public void setSource_url(String source_url) {
        this.source_url = source_url;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getSeries_id() {
        return series_id;
    }

    public void setSeries_id(String series_id) {
        this.series_id = series_id;
    }

    public String getSeries() {
        return series;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    public String getWith_similar() {
        return with_similar;
    }

    public void setWith_similar(String with_similar) {
        this.with_similar = with_similar;
    }

    public CurrentEntity getCurrent() {
        return current;
    }

    public void setCurrent(CurrentEntity current) {
        this.current = current;
    }

    public SimilarsEntity getSimilar() {
        return similar;
    }

    public void setSimilar(SimilarsEntity similar) {
        this.similar = similar;
    }

    public String getTrends_title() {
        return trends_title;
    }

    public void setTrends_title(String trends_title) {
        this.trends_title = trends_title;
    }

    public List<TrendEntity> getTrends() {
        return trends;
    }

    public void setTrends(List<TrendEntity> trends) {
        this.trends = trends;
    }
}
