package com.norrevo.carsourcecompile.main.home.batchcarsource.myofferedcar.model;

import java.util.List;

/**
 * Wraps a list of BidingModel car rows in one carList field, with a plain getter and setter.
 */
public class BidingListModel {
	private List<BidingModel> carList;

	public List<BidingModel> getCarList() {
		return carList;
	}

	public void setCarList(List<BidingModel> carList) {
		this.carList = carList;
	}

}
