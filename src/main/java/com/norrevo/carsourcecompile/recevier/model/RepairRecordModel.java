package com.norrevo.carsourcecompile.recevier.model;

/**
 * 推送类型 22（维修报告已出）的 data：点开后进入该订单的维修保养报告。
 */
public class RepairRecordModel extends PushModel {

	/** 查询订单号 */
	private String order_id;
	/** 车架号 */
	private String vin;
	/** 品牌，作为报告页标题 */
	private String brand;

	public String getOrder_id() {
		return order_id;
	}

	public String getVin() {
		return vin;
	}

	public String getBrand() {
		return brand;
	}
}
