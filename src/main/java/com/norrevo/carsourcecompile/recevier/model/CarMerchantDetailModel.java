package com.norrevo.carsourcecompile.recevier.model;

/**
 * 推送类型 2（商家推荐车源）的 data：点开后进入该商家车源详情。
 */
public class CarMerchantDetailModel extends PushModel {

	/** 车源 id，作为 "car_id" 传给商家车源详情页 */
	private String car_id;

	public String getCar_id() {
		return car_id;
	}
}
