/*
 * Holds one repair-inquiry record for display: time, brand name, status code with its message,
 * order id and VIN. The status code is a string matched against the four constants below, and the
 * list adapter uses that match to pick the status color.
 */
package com.norrevo.carsourcecompile.main.home.repair_inquire.model;

import com.norrevo.carsourcecompile.abs.AbsModel;

public class RecordEntity extends AbsModel{

	public static final String RECORD_BE_IN_PROGRESS = "1"; // 进行中
	public static final String RECORD_FINISH = "2";			// 已查询
	public static final String RECORD_NONE = "3";			// 无记录
	public static final String RECORD_BU_ZHI_CHI = "4";		// 不支持
	
	private String recordTime;
	private String recordBrandName;
	/**
	 * Compared as a String, so it must equal one of the constants exactly, for example "2", for
	 * the adapter to recolor the status text.
	 */
	private String recordStatus;    // 1: 进行中; 2: 已查询; 3: 无记录; 4: 不支持
	private String recordStatusMsg;
	private String order_id;
	private String vin;
	
	/**
	 * Leaves the status message, order id and VIN null.
	 */
	public RecordEntity(String recordTime, String recordBrandName, String recordStatus) {
		super();
		this.recordTime = recordTime;
		this.recordBrandName = recordBrandName;
		this.recordStatus = recordStatus;
	}

	
	public String getOrder_id() {
		return order_id;
	}


	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}


	public String getVin() {
		return vin;
	}


	public void setVin(String vin) {
		this.vin = vin;
	}


	public String getRecordStatusMsg() {
		return recordStatusMsg;
	}


	public void setRecordStatusMsg(String recordStatusMsg) {
		this.recordStatusMsg = recordStatusMsg;
	}


	/**
	 * Used when fields are filled by setters, as in the conversion from network records.
	 */
	public RecordEntity() {
		super();
	}

	public String getRecordTime() {
		return recordTime;
	}

	public void setRecordTime(String recordTime) {
		this.recordTime = recordTime;
	}

	public String getRecordBrandName() {
		return recordBrandName;
	}

	public void setRecordBrandName(String recordBrandName) {
		this.recordBrandName = recordBrandName;
	}

	public String getRecordStatus() {
		return recordStatus;
	}

	public void setRecordStatus(String recordStatus) {
		this.recordStatus = recordStatus;
	}
	
	
}
