/*
 * Top-level response of the merchant car list: the size counts as strings, and the cars array that
 * the fragment converts for the adapter.
 */
package com.norrevo.carsourcecompile.main.home.merchant_car_res.model;

import java.util.List;

/**
 * 总Model
 */
public class MerchantNetListModel {
	//"Size":"11",
	private String size;
	//"total_size":"11",
	private String total_size;
	//"cars":[
	private List<MerchantCarResNetModel> cars;
	public String getSize() {
		return size;
	}
	public void setSize(String size) {
		this.size = size;
	}
	public String getTotal_size() {
		return total_size;
	}
	public void setTotal_size(String total_size) {
		this.total_size = total_size;
	}
	/**
	 * On success, the fragment passes this list straight to
	 * TransformEntityUtil.transformMerchantEntity.
	 */
	public List<MerchantCarResNetModel> getCars() {
		return cars;
	}
	public void setCars(List<MerchantCarResNetModel> cars) {
		this.cars = cars;
	}

}
