package com.norrevo.carsourcecompile.main.personal_center;

/**
 * 个人信息：/user/v1/detail 返回的 data，"我的"页用它显示昵称、头像和积分。
 */
public class PersonCenterEntity {

	/** 昵称 */
	private String user_name;
	/** 积分，服务器以数字文本返回，页面用 Integer.parseInt 读取 */
	private String integral;
	/** 头像地址 */
	private String head_image;

	public String getUser_name() {
		return user_name;
	}

	/**
	 * Integer.parseInt throws on null or empty text, so check before parsing.
	 */
	public String getIntegral() {
		return integral;
	}

	public String getHead_image() {
		return head_image;
	}
}
