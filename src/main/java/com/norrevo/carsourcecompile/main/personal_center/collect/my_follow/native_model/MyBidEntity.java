package com.norrevo.carsourcecompile.main.personal_center.collect.my_follow.native_model;

/**
 * 我关注的店铺（/shop/v1/list 的 shops 中的一项）。
 */
public class MyBidEntity {

	/** 店主手机号，关注、取消关注和打开店铺都用它 */
	private String mobile;
	private String shop_name;
	private String shop_image;
	/**
	 * 关注状态，"1" 为已关注。列表里都是已关注的店铺，服务器不带此值时按已关注显示；
	 * 取消关注后由页面改为 "0"。
	 */
	private String isGuanZhu = "1";

	public String getMobile() {
		return mobile;
	}

	public String getShop_name() {
		return shop_name;
	}

	public String getShop_image() {
		return shop_image;
	}

	/**
	 * The field initializer gives "1" whenever nothing else sets the value.
	 */
	public String getIsGuanZhu() {
		return isGuanZhu;
	}

	public void setIsGuanZhu(String isGuanZhu) {
		this.isGuanZhu = isGuanZhu;
	}
}
