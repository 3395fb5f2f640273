/*
 * Holds one series entry from a network reply as two strings, series_id and series, each with a
 * getter and setter.
 */
package com.norrevo.carsourcecompile.main.home.car_res.model;

public class SeriesNetModel {
	private String series_id;
	private String series;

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

}
