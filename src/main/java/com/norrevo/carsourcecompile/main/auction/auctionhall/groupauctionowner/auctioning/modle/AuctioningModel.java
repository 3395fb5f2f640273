/*
 * Plain data holder for one car row. Both owner fragments read its string fields to fill a row,
 * and take the ids from it for the detail screen, deletion and republishing.
 */
package com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner.auctioning.modle;

import com.norrevo.carsourcecompile.common.base.baselistfragment.BaseModel;

public class AuctioningModel extends BaseModel {

	/**
	 * auction_id, auction_car_id and detect_id are the three ids forwarded to the detail screen;
	 * only auction_id is sent for delete and republish.
	 */
	private String auction_id ;
	private String auction_car_id ;
	private String detect_id ;
	private String name ;
	private String image ;
	private String emission_standard ; 
	private String title;
	private String city ;
	private String licence_year ;
	private String mileage;
	private String rate_no ; 
	/**
	 * 竞拍状态 1：竞拍中 2：待竞拍 3：审核中 4：审核失败
	 */
	private String car_tag;
	/**
	 * Both fragments show a null or empty price as 0.00万.
	 */
	private String price;//如果是待竞拍，则price=null
	/**
	 * The fragments append a start or end word to this text when they display it, for example a
	 * value T shown as T结束 or T开始.
	 */
	private String time_desc;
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
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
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
	public String getCar_tag() {
		return car_tag;
	}
	public void setCar_tag(String car_tag) {
		this.car_tag = car_tag;
	}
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
