package com.norrevo.carsourcecompile.recevier.model;

/**
 * 推送类型 1（车友会/好友推荐车源）的 data：点开后进入该车源详情。
 */
public class CarFriendDetailModel extends PushModel {

	/** 车源 id，作为 "car_id" 传给好友车源详情页 */
	private String car_id;

	public String getCar_id() {
		return car_id;
	}
}
