/*
 * Plain holder for one price-history entry as a screen shows it: link address, first-listing flag,
 * publish time, price, website name and a type string. TransformHistoryEntity is what fills it,
 * copying fields from CarReleaseHistoryNetEntity.
 */
package com.norrevo.carsourcecompile.main.home.personal_car_res.model;

public class CarReleaseHistoryEntity {
	private String websiteAddress;
	/**
	 * Defaults to false and stays false unless the transform sees is_first equal to "1"; its
	 * setter is named setIsFirst while its getter is isFirst().
	 */
	private boolean isFirst;
	private String publishTime;
	private String price;
	private String websiteName;
	private String type;

	public String getWebsiteAddress() {
		return websiteAddress;
	}

	public void setWebsiteAddress(String websiteAddress) {
		this.websiteAddress = websiteAddress;
	}

	public boolean isFirst() {
		return isFirst;
	}

	public void setIsFirst(boolean isFirst) {
		this.isFirst = isFirst;
	}

	public String getPublishTime() {
		return publishTime;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getWebsiteName() {
		return websiteName;
	}

	public void setWebsiteName(String websiteName) {
		this.websiteName = websiteName;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
