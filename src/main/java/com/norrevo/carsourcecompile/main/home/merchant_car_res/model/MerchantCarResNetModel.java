/*
 * Holds one car entry from the merchant list response as strings, plus a list of integer tags. The
 * fragment reads car_id for the detail screen, reads trhd and ex_ids to build the next page
 * request, and sets is_read to "1" on click. The adapter reads is_read, price_down_flag and tags
 * to style a row. Every accessor is a plain get or set with no checks.
 */
package com.norrevo.carsourcecompile.main.home.merchant_car_res.model;

import java.util.List;

public class MerchantCarResNetModel {

	// "car_id":"241"
	private String car_id;

	// "brand_id":"18"
	private String brand_id;

	// Brand:"宝马"
	private String brand;

	// Series_id:"133"
	private String series_id;

	// Series:"宝马X4(进口)"
	private String series;

	// model_id:"1631"
	private String model_id;

	// Model:"2014款 宝马X4 xDrive35i M运动型"
	private String model;

	// Car_type:"SUV"
	private String car_type;

	// Title:"宝马X4(进口)"
	private String title;

	// "from_city":"上海"
	private String from_city;

	// "from_province":"上海"
	private String from_province;

	// "image": 图片地址
	private String image;
	// "Licence_year":"2016年01月"
	private String licence_year;

	// "mileage":"6890春田"
	private String mileage;

	// T1:"2016-02-03 22:11:35"
	private String t1;

	// total_price:"549800.00"
	private String total_price;

	// "trhd":"2016-02-03 08:51:57"
	private String trhd;

	// "ex_ids":"292",
	private String ex_ids;

	// is_read:"0"
	private String is_read;

	// 车商名称
	private String merchant_name;

	// "price_down_flag":"1",
	private String price_down_flag;

	//VIP_merchant_id
	private String vip_merchant_id;
	
	//标签
	private List<Integer> tags;

	/**
	 * May be null; the adapter treats null and empty alike and displays only the first value.
	 */
	public List<Integer> getTags() {
		return tags;
	}

	public void setTags(List<Integer> tags) {
		this.tags = tags;
	}

	/**
	 * The adapter compares this with "1"; any other value hides the price-drop mark.
	 */
	public String getPrice_down_flag() {
		return price_down_flag;
	}

	public void setPrice_down_flag(String price_down_flag) {
		this.price_down_flag = price_down_flag;
	}

	/**
	 * Passed to the detail screen as the car_id extra.
	 */
	public String getCar_id() {
		return car_id;
	}

	public void setCar_id(String car_id) {
		this.car_id = car_id;
	}

	public String getBrand_id() {
		return brand_id;
	}

	public void setBrand_id(String brand_id) {
		this.brand_id = brand_id;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getSeries_id() {
		return series_id;
	}

	public void setSeries_id(String series_id) {
		this.series_id = series_id;
	}

	public String getSeries() {
		return series;
	}

	public void setSeries(String series) {
		this.series = series;
	}

	public String getModel_id() {
		return model_id;
	}

	public void setModel_id(String model_id) {
		this.model_id = model_id;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getCar_type() {
		return car_type;
	}

	public void setCar_type(String car_type) {
		this.car_type = car_type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getFrom_city() {
		return from_city;
	}

	public void setFrom_city(String from_city) {
		this.from_city = from_city;
	}

	public String getFrom_province() {
		return from_province;
	}

	public void setFrom_province(String from_province) {
		this.from_province = from_province;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getLicence_year() {
		return licence_year;
	}

	public void setLicence_year(String licence_year) {
		this.licence_year = licence_year;
	}

	public String getMileage() {
		return mileage;
	}

	public void setMileage(String mileage) {
		this.mileage = mileage;
	}

	public String getT1() {
		return t1;
	}

	public void setT1(String t1) {
		this.t1 = t1;
	}

	public String getTotal_price() {
		return total_price;
	}

	public void setTotal_price(String total_price) {
		this.total_price = total_price;
	}

	/**
	 * The fragment uses the last item's value as the paging cursor and compares it with equals
	 * against every loaded item.
	 */
	public String getTrhd() {
		return trhd;
	}

	public void setTrhd(String trhd) {
		this.trhd = trhd;
	}

	/**
	 * For items sharing the last trhd, these values are joined with commas into the ex_ids request
	 * parameter.
	 */
	public String getEx_ids() {
		return ex_ids;
	}

	public void setEx_ids(String ex_ids) {
		this.ex_ids = ex_ids;
	}

	public String getIs_read() {
		return is_read;
	}

	/**
	 * Set to "1" when a row is tapped, which makes the adapter grey that row on its next redraw.
	 */
	public void setIs_read(String is_read) {
		this.is_read = is_read;
	}

	public String getMerchant_name() {
		return merchant_name;
	}

	public void setMerchant_name(String merchant_name) {
		this.merchant_name = merchant_name;
	}

	public String getVip_merchant_id() {
		return vip_merchant_id;
	}

	public void setVip_merchant_id(String vip_merchant_id) {
		this.vip_merchant_id = vip_merchant_id;
	}



}
