package com.norrevo.carsourcecompile.main.personal_center.depositmanage.depositrecharge.model;

/**
 * 保证金充值订单：/auctionhall/v1/insurance_order 返回的 data，order_id 作为支付流水号。
 */
public class InsuranceOrderModel {

	/**
	 * Text, kept exactly as sent.
	 */
	private String order_id;

	public String getOrder_id() {
		return order_id;
	}
}
