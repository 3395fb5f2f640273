package com.norrevo.carsourcecompile.main.personal_center.my_integration.pay_integral.model;

/**
 * 积分充值订单：/user/v1/pay 返回的 data。
 */
public class DingDanModel {

	/** 订单号，作为支付流水号 */
	private String order_no;
	/** 支付金额（元） */
	private String amount;
	/** 购得积分 */
	private String integral;

	public String getOrder_no() {
		return order_no;
	}

	/**
	 * amount and integral are text; parse them before any arithmetic.
	 */
	public String getAmount() {
		return amount;
	}

	public String getIntegral() {
		return integral;
	}
}
