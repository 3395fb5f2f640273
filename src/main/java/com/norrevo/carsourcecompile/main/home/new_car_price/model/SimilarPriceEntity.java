/*
 * Groups a brand and series header, two titles, a list of shared configuration strings, a list of
 * SimilarsEntity rows and one separate SimilarsEntity for the new_similar_model slot. The only
 * constructor takes nine of the ten fields in a fixed order, and geo_code must be set afterwards
 * with its setter. The setters allow any field to be replaced later.
 */
package com.norrevo.carsourcecompile.main.home.new_car_price.model;

import java.util.List;

public class SimilarPriceEntity {
    private String brand_id;
    private String brand;
    private String series_id;
    private String series;
    private String title;
    private String new_title;
    /**
     * Strings common to the compared models, kept as the exact list passed in.
     */
    private List<String> same_configs;
    /**
     * Each element is a SimilarsEntity; callers can tell the current model from the others only by
     * its is_current string.
     */
    private List<SimilarsEntity> similar_models;
    private SimilarsEntity new_similar_model;

    /**
     * Not among the constructor arguments, so it stays null until setGeo_code is called.
     */
    private String geo_code;

    public String getGeo_code() {
        return geo_code;
    }

    public void setGeo_code(String geo_code) {
        this.geo_code = geo_code;
    }

    /**
     * Arguments are positional and mostly strings, so swapping two (for example series_id and
     * series) compiles silently; lists are stored by reference with no null checks.
     */
    public SimilarPriceEntity(String brand_id, String brand, String series_id,
			String series, String title, String new_title,
			List<String> same_configs, List<SimilarsEntity> similar_models,
			SimilarsEntity new_similar_model) {
		super();
		this.brand_id = brand_id;
		this.brand = brand;
		this.series_id = series_id;
		this.series = series;
		this.title = title;
		this.new_title = new_title;
		this.same_configs = same_configs;
		this.similar_models = similar_models;
		this.new_similar_model = new_similar_model;
	}

	public SimilarsEntity getNew_similar_model() {
        return new_similar_model;
    }

    public void setNew_similar_model(SimilarsEntity new_similar_model) {
        this.new_similar_model = new_similar_model;
    }

    public String getNew_title() {
        return new_title;
    }

    public void setNew_title(String new_title) {
        this.new_title = new_title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public List<String> getSame_configs() {
        return same_configs;
    }

    public void setSame_configs(List<String> same_configs) {
        this.same_configs = same_configs;
    }

    public List<SimilarsEntity> getSimilar_models() {
        return similar_models;
    }

    public void setSimilar_models(List<SimilarsEntity> similar_models) {
        this.similar_models = similar_models;
    }
}
