/*
 * Raw price-history record in the form the server sends it, with every value kept as a String,
 * including the first-listing and link flags. HistoryListEntity holds a list of these, and
 * TransformHistoryEntity converts each one into a CarReleaseHistoryEntity.
 */
package com.norrevo.carsourcecompile.main.home.personal_car_res.model;

/**
 * 服务器数据实体类
 */
public class CarReleaseHistoryNetEntity {
	private String publish_date;
	private String site;
	/**
	 * The transform copies site_raw, not site, into the website name; site is read by nothing
	 * shown here.
	 */
	private String site_raw;
	private String price;
	/**
	 * Only the exact strings "0" and "1" are recognised by the transform.
	 */
	private String is_first;
	private String url;//在线链接地址
	private String is_link;

	public String getPublish_date() {
		return publish_date;
	}

	public void setPublish_date(String publish_date) {
		this.publish_date = publish_date;
	}

	public String getSite() {
		return site;
	}

	public void setSite(String site) {
		this.site = site;
	}

	public String getSite_raw() {
		return site_raw;
	}

	public void setSite_raw(String site_raw) {
		this.site_raw = site_raw;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getIs_first() {
		return is_first;
	}

	public void setIs_first(String is_first) {
		this.is_first = is_first;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getIs_link() {
		return is_link;
	}

	public void setIs_link(String is_link) {
		this.is_link = is_link;
	}
}
