package com.norrevo.carsourcecompile.main.personal_center.my_integration.model;

/**
 * 积分明细接口的一条（某一天的积分变化）。
 */
public class MyIntegralNetModel {

	/** 日期 yyyy-MM-dd */
	private String date;
	/** 账号积分 */
	private String account;
	/** APP 充值积分 */
	private String appRecharge;
	/** 充值金额（元） */
	private String rmb;
	/** 充值所得积分 */
	private String recharge;
	/** 消费积分 */
	private String consumption;
	/** 赠送积分 */
	private String gift;
	/** 推荐赠送积分 */
	private String recommend;

	/**
	 * Every value is text as sent; parse before adding values together.
	 */
	public String getDate() {
		return date;
	}

	public String getAccount() {
		return account;
	}

	public String getAppRecharge() {
		return appRecharge;
	}

	/**
	 * rmb is the yuan paid and recharge the points it bought; they are different numbers.
	 */
	public String getRmb() {
		return rmb;
	}

	public String getRecharge() {
		return recharge;
	}

	public String getConsumption() {
		return consumption;
	}

	public String getGift() {
		return gift;
	}

	public String getRecommend() {
		return recommend;
	}
}
