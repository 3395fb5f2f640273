package com.norrevo.carsourcecompile.main.personal_center.my_integration.model;

/**
 * 一段带颜色的提示文字。
 */
public class ContentModel {

	/** 不带 # 的十六进制颜色，如 "ec0934" */
	private String color;
	private String desc;

	/**
	 * Prefix "#" before Color.parseColor, e.g. "ec0934" becomes "#ec0934".
	 */
	public String getColor() {
		return color;
	}

	public String getDesc() {
		return desc;
	}
}
