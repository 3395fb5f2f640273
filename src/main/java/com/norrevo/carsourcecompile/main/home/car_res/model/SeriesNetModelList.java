/*
 * Wraps a list of SeriesNetModel entries, whose items transformHotSeries turns into SeriesEntity
 * objects.
 */
package com.norrevo.carsourcecompile.main.home.car_res.model;

import java.util.List;

public class SeriesNetModelList {
	private List<SeriesNetModel>  series;

	public List<SeriesNetModel> getSeries() {
		return series;
	}

	public void setSeries(List<SeriesNetModel> series) {
		this.series = series;
	}

}
