package com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.check_report.Model;

/**
 * 检测报告 JSON 顶层的一个键值对，值一律为文本。
 */
public class TransformEntity {

	private String key;
	private String value;

	/**
	 * Numbers arrive as text too; callers parse them as needed.
	 */
	public TransformEntity(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}
}
