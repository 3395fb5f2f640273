package com.norrevo.carsourcecompile.main.personal_center.my_integration.pay_integral.model;

/**
 * 一档积分充值面额（/user/v1/pay_list 的 integrals 中的一项）。
 */
public class ScoreNetModel {

	/** 面额（元） */
	private String denomination;
	/** 面额类型，下单时作为 denomination_type 发送，0 表示未选 */
	private int denomination_type;
	/** 所得积分 */
	private int integral;
	/** 赠送积分 */
	private int gift;

	/**
	 * denomination is text, while integral and gift are ints.
	 */
	public String getDenomination() {
		return denomination;
	}

	/**
	 * 0 marks "none selected", so a real tier needs a nonzero type.
	 */
	public int getDenomination_type() {
		return denomination_type;
	}

	public int getIntegral() {
		return integral;
	}

	public int getGift() {
		return gift;
	}
}
