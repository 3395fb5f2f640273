package com.norrevo.carsourcecompile.main.personal_center.my_integration.model;

import java.util.List;

/**
 * 积分说明：积分明细网页地址和分段着色的提示文字
 * （/user/v1/integral_history_url、/vin/v1/integral_desc）。
 */
public class JiFenNetModel {

	private String url;
	/**
	 * Segments in display order; joined, they form one coloured hint.
	 */
	private List<ContentModel> content;

	public String getUrl() {
		return url;
	}

	public List<ContentModel> getContent() {
		return content;
	}
}
