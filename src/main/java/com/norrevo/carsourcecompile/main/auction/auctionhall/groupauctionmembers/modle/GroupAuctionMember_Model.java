/*
 * Holds one group-auction car entry as plain strings behind getters and setters. It adds no
 * checks, conversions or defaults, so every field starts as null until set.
 */
package com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionmembers.modle;

import com.norrevo.carsourcecompile.common.base.baselistfragment.BaseModel;

public class GroupAuctionMember_Model extends BaseModel{
	/**
	 * Every field, including price, mileage and licence_year, is a String, so any numeric use
	 * needs parsing by the caller and may fail on empty or non-numeric values.
	 */
	private String auction_car_id,auction_id,detect_id,image,emission_standard,title,city,licence_year,mileage,rate_no,is_auction,price,time_desc;

	public String getAuction_id() {
		return auction_id;
	}

	public void setAuction_id(String auction_id) {
		this.auction_id = auction_id;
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

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getEmission_standard() {
		return emission_standard;
	}

	public void setEmission_standard(String emission_standard) {
		this.emission_standard = emission_standard;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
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
	 * is_auction is kept as a String, not a boolean, and this class does not interpret its value.
	 */
	public String getIs_auction() {
		return is_auction;
	}

	public void setIs_auction(String is_auction) {
		this.is_auction = is_auction;
	}

	/**
	 * price is returned exactly as stored, with no unit conversion or formatting.
	 */
	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getTime_desc() {
		return time_desc;
	}

	public void setTime_desc(String time_desc) {
		this.time_desc = time_desc;
	}
		
}
