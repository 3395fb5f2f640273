/*
 * Holds one auction hall entry with every field kept as a String, each with a plain getter and
 * setter. It extends BaseModel from the baselistfragment package. Values are stored exactly as
 * set, with no parsing, validation or defaults.
 */
package com.norrevo.carsourcecompile.main.auction.auctionhall.model;

import com.norrevo.carsourcecompile.common.base.baselistfragment.BaseModel;

/**
 * All fields start as null until set, because there is no constructor.
 */
public class AuctionHallModle extends BaseModel{

	/** 群拍约已读 */
	private String is_read;
	/** 群拍约状态 */
	private String hall_status;
	/** 群拍约id */
	private String auction_hall_id;
	/** 认证会员tag */
	private String cer_type;
	/** 群拍约头像 */
	private String head_image;
	/** 群拍约名称 */
	private String name;
	/** 群拍约车辆数量 */
	private String car_total;
	/** 群拍约是否已参加群拍 */
	private String is_auction;
	/** 群拍约开始时间 */
	private String begin_date;
	/** 群拍约标签 */
	private String auction_hall_tag;
	/**结束时间*/
	private String end_date;
	/** 群拍约-t1 */
	private String t1;
	
	public String getIs_read() {
		return is_read;
	}

	public void setIs_read(String is_read) {
		this.is_read = is_read;
	}

	/**
	 * The status is returned as raw text, so callers compare it as a string rather than a number.
	 */
	public String getHall_status() {
		return hall_status;
	}

	public void setHall_status(String hall_status) {
		this.hall_status = hall_status;
	}

	public String getAuction_hall_id() {
		return auction_hall_id;
	}

	public void setAuction_hall_id(String auction_hall_id) {
		this.auction_hall_id = auction_hall_id;
	}

	public String getCer_type() {
		return cer_type;
	}

	public void setCer_type(String cer_type) {
		this.cer_type = cer_type;
	}

	public String getHead_image() {
		return head_image;
	}

	public void setHead_image(String head_image) {
		this.head_image = head_image;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCar_total() {
		return car_total;
	}

	public void setCar_total(String car_total) {
		this.car_total = car_total;
	}

	public String getIs_auction() {
		return is_auction;
	}

	public void setIs_auction(String is_auction) {
		this.is_auction = is_auction;
	}

	/**
	 * The begin and end dates are kept as unparsed strings, and nothing here checks that begin
	 * comes before end.
	 */
	public String getBegin_date() {
		return begin_date;
	}

	public String getAuction_hall_tag() {
		return auction_hall_tag;
	}

	public void setAuction_hall_tag(String auction_hall_tag) {
		this.auction_hall_tag = auction_hall_tag;
	}

	public void setBegin_date(String begin_date) {
		this.begin_date = begin_date;
	}

	public String getEnd_date() {
		return end_date;
	}

	public void setEnd_date(String end_date) {
		this.end_date = end_date;
	}

	/**
	 * Returned exactly as stored.
	 */
	public String getT1() {
		return t1;
	}

	public void setT1(String t1) {
		this.t1 = t1;
	}
}
