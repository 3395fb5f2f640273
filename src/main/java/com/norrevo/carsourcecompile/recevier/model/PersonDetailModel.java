package com.norrevo.carsourcecompile.recevier.model;

/**
 * 推送类型 20（抢购成功）的 data：点开后进入对方的个人详情。
 */
public class PersonDetailModel extends PushModel {

	/** 对方的手机号 */
	private String mobile;
	/** 对方的用户 id */
	private String user_id;

	public String getMobile() {
		return mobile;
	}

	public String getUser_id() {
		return user_id;
	}
}
