/*
 * Holds one car row of the bid lists as plain strings, with a getter and setter for each field;
 * BidingSuccessAdapter reads most of these fields to fill its row text.
 */
package com.norrevo.carsourcecompile.main.home.batchcarsource.myofferedcar.model;

public class BidingModel {
	/**
	 * The car id, passed to the maintenance screen under car_id and to the commit listener.
	 */
	private String id;
	private String model;
	private String license_date;
	private String mileage;
	private String operational_nature;
	private String license_plate_city;
	private String car_city;
	/**
	 * Kept as text; the adapter treats null or empty as no bid and otherwise parses it as a
	 * double, so a non-empty value must be numeric.
	 */
	private String bid;

	/**
	 * The accessors for status_detail sit above the field's declaration, which Java allows; the
	 * adapter shows this text in the status view.
	 */
	public String getStatus_detail() {
		return status_detail;
	}

	public void setStatus_detail(String status_detail) {
		this.status_detail = status_detail;
	}

	private String status_detail;
	private String is_over;
	private String bag_id;
	/**
	 * The adapter row shows bag_name after 来自 and auction_no after 编号.
	 */
	private String bag_name;
	private String auction_no;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getLicense_date() {
		return license_date;
	}

	public void setLicense_date(String license_date) {
		this.license_date = license_date;
	}

	public String getMileage() {
		return mileage;
	}

	public void setMileage(String mileage) {
		this.mileage = mileage;
	}

	public String getOperational_nature() {
		return operational_nature;
	}

	public void setOperational_nature(String operational_nature) {
		this.operational_nature = operational_nature;
	}

	public String getLicense_plate_city() {
		return license_plate_city;
	}

	public void setLicense_plate_city(String license_plate_city) {
		this.license_plate_city = license_plate_city;
	}

	public String getCar_city() {
		return car_city;
	}

	public void setCar_city(String car_city) {
		this.car_city = car_city;
	}

	public String getBid() {
		return bid;
	}

	public void setBid(String bid) {
		this.bid = bid;
	}

	public String getIs_over() {
		return is_over;
	}

	public void setIs_over(String is_over) {
		this.is_over = is_over;
	}

	public String getBag_id() {
		return bag_id;
	}

	public void setBag_id(String bag_id) {
		this.bag_id = bag_id;
	}

	public String getBag_name() {
		return bag_name;
	}

	public void setBag_name(String bag_name) {
		this.bag_name = bag_name;
	}

	public String getAuction_no() {
		return auction_no;
	}

	public void setAuction_no(String auction_no) {
		this.auction_no = auction_no;
	}

}
