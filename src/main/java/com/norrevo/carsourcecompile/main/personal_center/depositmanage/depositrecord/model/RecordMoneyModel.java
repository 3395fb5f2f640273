package com.norrevo.carsourcecompile.main.personal_center.depositmanage.depositrecord.model;

import com.norrevo.carsourcecompile.common.base.baselistfragment.BaseModel;

/**
 * 保证金使用记录的一条（/auctionhall/v1/insurance_history）。
 */
public class RecordMoneyModel extends BaseModel {

	/** 使用说明 */
	private String title;
	/** 使用时间 */
	private String created_at;
	/** 带符号的金额，如 "-500"、"+1000" */
	private String money;

	public String getTitle() {
		return title;
	}

	public String getCreated_at() {
		return created_at;
	}

	/**
	 * The sign is part of the text; parsing keeps it, so "-500" gives -500.
	 */
	public String getMoney() {
		return money;
	}
}
