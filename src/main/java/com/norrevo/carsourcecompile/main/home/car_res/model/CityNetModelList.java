/*
 * Wraps a list of CityNetModel entries as one object; the setter replaces the whole list.
 */
package com.norrevo.carsourcecompile.main.home.car_res.model;

import java.util.List;

public class CityNetModelList {
	private List<CityNetModel> cities;

	public List<CityNetModel> getCities() {
		return cities;
	}

	public void setCities(List<CityNetModel> cities) {
		this.cities = cities;
	}

}
