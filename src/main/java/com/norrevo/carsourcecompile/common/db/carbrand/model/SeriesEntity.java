/*
 * Holds one series row of the seriesentity table, linked to its brand by brand_id, plus an int
 * state that the database helper never reads or writes. toString writes the four stored fields as
 * JSON-style text, and toSeriesEntity parses such text back with Gson, matching keys to field
 * names.
 */
package com.norrevo.carsourcecompile.common.db.carbrand.model;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 车系信息
 * 
 */
public class SeriesEntity implements Serializable {
	private String series;
	private String series_id;
	private String brand;
	private String brand_id;
	/**
	 * Defaults to 0. It is not part of toString, so a round trip through toSeriesEntity resets it
	 * to 0.
	 */
	private int state;

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	/**
	 * Arguments fill series, series id, brand and brand id in that order; state stays 0.
	 */
	public SeriesEntity(String s, String sId, String b, String bId) {
		series = s;
		series_id = sId;
		brand = b;
		brand_id = bId;
	}

	public SeriesEntity() {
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

	public String getBrand_id() {
		return brand_id;
	}

	public void setBrand_id(String brand_id) {
		this.brand_id = brand_id;
	}

	public String getSeries() {
		return series;
	}

	public void setSeries(String series) {
		this.series = series;
	}

	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("{");
		builder.append(" \"series\":\"");
		builder.append(series);
		builder.append("\",");
		builder.append(" \"series_id\":\"");
		builder.append(series_id);
		builder.append("\",");
		builder.append(" \"brand\":\"");
		builder.append(brand);
		builder.append("\",");
		builder.append(" \"brand_id\":\"");
		builder.append(brand_id);
		builder.append("\"}");
		return builder.toString();
	}

	public static SeriesEntity toSeriesEntity(String json) {
		Gson gson = new Gson();
		return gson.fromJson(json, SeriesEntity.class);
	}
}
