package com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.check_report.Model;

import java.util.ArrayList;

/**
 * 检测报告基本信息（/detect/v1/get_base_info）中页头图片用到的部分：车辆照片和照片分类标题。
 */
public class BaseEntity {

	/** 车辆照片地址；服务器不带时为空列表 */
	private ArrayList<String> images = new ArrayList<String>();
	/** 照片分类标题 */
	private String title_name;

	/**
	 * Returns the live list, so changes made by callers show in the entity.
	 */
	public ArrayList<String> getImages() {
		return images;
	}

	public String getTitle_name() {
		return title_name;
	}
}
