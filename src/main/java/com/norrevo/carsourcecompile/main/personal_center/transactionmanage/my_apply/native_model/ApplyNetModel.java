package com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.native_model;

import com.norrevo.carsourcecompile.abs.AbsModel;

public class ApplyNetModel extends AbsModel {
	private String order_type;//（1代表检车，2代表过户，3代表托运）
	private String quote;//报价
	private String quotor;//报价方
	private String quotor_contactor;//报价方联系方式
	private String order_id;//订单id(外部的订单号)
	private String order_city;//订单城市
	private String order_desc;//订单描述
	private String quotor_id;//报价方ID
	private String status;//订单状态
	private String detect_id;//检测记录ID（订单明细）
	private String status_desc;//报价状态描述
	private String order_car;//车型描述
	private String order_date;//下单时间
	private String vin;

	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}




	public String getOrder_date() {
		return order_date;
	}
	public void setOrder_date(String order_date) {
		this.order_date = order_date;
	}
	public String getOrder_city() {
		return order_city;
	}
	public void setOrder_city(String order_city) {
		this.order_city = order_city;
	}

	public String getOrder_car() {
		return order_car;
	}
	public void setOrder_car(String order_car) {
		this.order_car = order_car;
	}
	public String getOrder_type() {
		return order_type;
	}
	public void setOrder_type(String order_type) {
		this.order_type = order_type;
	}
	public String getQuotor() {
		return quotor;
	}
	public void setQuotor(String quotor) {
		this.quotor = quotor;
	}
	public String getQuotor_contactor() {
		return quotor_contactor;
	}
	public void setQuotor_contactor(String quotor_contactor) {
		this.quotor_contactor = quotor_contactor;
	}
	public String getQuote() {
		return quote;
	}
	public void setQuote(String quote) {
		this.quote = quote;
	}
	public String getStatus_desc() {
		return status_desc;
	}
	public void setStatus_desc(String status_desc) {
		this.status_desc = status_desc;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getDetect_id() {
		return detect_id;
	}
	public void setDetect_id(String detect_id) {
		this.detect_id = detect_id;
	}
	public String getOrder_desc() {
		return order_desc;
	}
	public void setOrder_desc(String order_desc) {
		this.order_desc = order_desc;
	}
	public String getOrder_id() {
		return order_id;
	}
	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}
	public String getQuotor_id() {
		return quotor_id;
	}
	public void setQuotor_id(String quotor_id) {
		this.quotor_id = quotor_id;
	}
	
}
