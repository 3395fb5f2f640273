/*
 * Holds one row of the joined-auctions list as plain String fields with getters and setters,
 * price, times and status included. The fragment does all formatting: it appends suffixes, formats
 * the times with DateUtils and compares status with "1".
 */
package com.norrevo.carsourcecompile.main.auction.itakepartauction.model;

import com.norrevo.carsourcecompile.common.base.baselistfragment.BaseModel;

public class ITakePartAuction_model extends BaseModel {

	/**
	 * Passed to the detail screen as "auctionId".
	 */
	private String auction_id;
	/**
	 * Passed to the group members screen as "auction_hall_id".
	 */
	private String auction_hall_id;
	/** 竞价车ID */
	private String auction_car_id;
	/** 检测ID */
	private String detect_id;
	/** 竞价车所在群名称 */
	private String auction_hall_name;
	/**
	 * Image URL loaded into the row's NetworkImageView.
	 */
	private String head_image;
	/** 标题 */
	private String title;
	/**
	 * First part of the slash-joined info line.
	 */
	private String car_city;
	/** 上牌年份 */
	private String licence_year;
	/** 里程 */
	private String mileage;
	/**
	 * Last part of the slash-joined info line.
	 */
	private String rate_no;
	/** 当前出价 */
	private String bid_price;
	/** 拍卖开始时间 */
	private String start_time;
	/** 拍卖结束时间 */
	private String closing_time;
	/** 拍卖状态:1正在拍卖 */
	private String status;
	
	
	/**
	 * The field for this pair is declared just below; in Java the place of a field declaration
	 * does not affect its accessors.
	 */
	public String getEmission_standard() {
		return emission_standard;
	}
	public void setEmission_standard(String emission_standard) {
		this.emission_standard = emission_standard;
	}

    /** 排放标准 */
	private String emission_standard;
	
	public String getAuction_id() {
		return auction_id;
	}
	public void setAuction_id(String auction_id) {
		this.auction_id = auction_id;
	}
	public String getAuction_hall_id() {
		return auction_hall_id;
	}
	public void setAuction_hall_id(String auction_hall_id) {
		this.auction_hall_id = auction_hall_id;
	}
	public String getAuction_car_id() {
		return auction_car_id;
	}
	public void setAuction_car_id(String auction_car_id) {
		this.auction_car_id = auction_car_id;
	}
	public String getDetect_id() {
		return detect_id;
	}
	public void setDetect_id(String detect_id) {
		this.detect_id = detect_id;
	}
	public String getAuction_hall_name() {
		return auction_hall_name;
	}
	public void setAuction_hall_name(String auction_hall_name) {
		this.auction_hall_name = auction_hall_name;
	}
	public String getHead_image() {
		return head_image;
	}
	public void setHead_image(String head_image) {
		this.head_image = head_image;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getCar_city() {
		return car_city;
	}
	public void setCar_city(String car_city) {
		this.car_city = car_city;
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
	public String getRate_no() {
		return rate_no;
	}
	public void setRate_no(String rate_no) {
		this.rate_no = rate_no;
	}
	/**
	 * Displayed unconverted with a 万 suffix, and only when the status is "1".
	 */
	public String getBid_price() {
		return bid_price;
	}
	public void setBid_price(String bid_price) {
		this.bid_price = bid_price;
	}
	/**
	 * Formatted by DateUtils.getTransfer_Time and shown when the status is not "1".
	 */
	public String getStart_time() {
		return start_time;
	}
	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}
	/**
	 * Formatted by DateUtils.getTransfer_Time and shown when the status is "1".
	 */
	public String getClosing_time() {
		return closing_time;
	}
	public void setClosing_time(String closing_time) {
		this.closing_time = closing_time;
	}
	/**
	 * The fragment compares this with "1"; null or any other value shows the not-started layout.
	 */
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	

}
