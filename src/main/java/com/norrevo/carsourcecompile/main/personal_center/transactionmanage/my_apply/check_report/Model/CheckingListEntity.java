/*
 * Holds one row of an inspection list, with an id, title, shop address, date, remaining steps and
 * an image string, plus a boolean state flag.
 */
package com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.check_report.Model;

public class CheckingListEntity {

	private String detect_id;
	private String title_name;
	private String shop_address;
	private String detect_date;
	private String remain_step;
	private String image;
	
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	/**
	 * state is the only non-String field and starts false, so every new entity begins unset until
	 * setState(true) is called; its meaning is left to the code that reads it.
	 */
	private boolean state = false;
	
	
	public boolean isState() {
		return state;
	}
	public void setState(boolean state) {
		this.state = state;
	}
	public String getDetect_id() {
		return detect_id;
	}
	
	public String getTitle_name() {
		return title_name;
	}
	public void setTitle_name(String title_name) {
		this.title_name = title_name;
	}
	public String getShop_address() {
		return shop_address;
	}
	public void setShop_address(String shop_address) {
		this.shop_address = shop_address;
	}
	public String getDetect_date() {
		return detect_date;
	}
	public void setDetect_date(String detect_date) {
		this.detect_date = detect_date;
	}
	public String getRemain_step() {
		return remain_step;
	}
	public void setRemain_step(String remain_step) {
		this.remain_step = remain_step;
	}
	/**
	 * The setter for detect_id sits after the other accessors but behaves like the rest.
	 */
	public void setDetect_id(String detect_id) {
		this.detect_id = detect_id;
	}
	
	
	
}
