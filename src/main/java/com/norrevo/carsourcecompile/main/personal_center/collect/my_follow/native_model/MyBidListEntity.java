package com.norrevo.carsourcecompile.main.personal_center.collect.my_follow.native_model;

import java.util.List;

public class MyBidListEntity {

	/**
	 * Holds the list of bid entries; null until set.
	 */
	private List<MyBidEntity> shops;

	/**
	 * @return the shops
	 */
	public List<MyBidEntity> getShops() {
		return shops;
	}

	/**
	 * @param shops
	 *            the shops to set
	 */
	public void setShops(List<MyBidEntity> shops) {
		this.shops = shops;
	}

}
