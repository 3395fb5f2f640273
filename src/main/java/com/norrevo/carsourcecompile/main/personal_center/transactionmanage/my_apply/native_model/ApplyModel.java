package com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.native_model;

import com.norrevo.carsourcecompile.abs.AbsModel;

public class ApplyModel extends AbsModel {
	
	private String isShow;  //订单状态
	private String shop_desc;//服务店的简介
	private String car_desc;//汽车的简介
	private String shop_place;//地点
	private String shop_phone;
	private String shop_price;//价格
	
	private String time;//时间
	
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getIsShow() {
		return isShow;
	}
	public void setIsShow(String isShow) {
		this.isShow = isShow;
	}
	public String getShop_desc() {
		return shop_desc;
	}
	public void setShop_desc(String shop_desc) {
		this.shop_desc = shop_desc;
	}
	public String getCar_desc() {
		return car_desc;
	}
	public void setCar_desc(String car_desc) {
		this.car_desc = car_desc;
	}
	public String getShop_place() {
		return shop_place;
	}
	public void setShop_place(String shop_place) {
		this.shop_place = shop_place;
	}
	public String getShop_phone() {
		return shop_phone;
	}
	public void setShop_phone(String shop_phone) {
		this.shop_phone = shop_phone;
	}
	public String getShop_price() {
		return shop_price;
	}
	public void setShop_price(String shop_price) {
		this.shop_price = shop_price;
	}
}
