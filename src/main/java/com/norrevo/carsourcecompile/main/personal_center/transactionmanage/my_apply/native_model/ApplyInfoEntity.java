package com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.native_model;

/**
 * Apply实体类中的三种情况实体
 */
public class ApplyInfoEntity {

	private String detect_id;
	private String deal_date;
	private String status;
	private String status_no;
	private String deal_desc;
	private String vin;

	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

	public final static String STATUS_WEI_CHU_LI = "1";
	public final static String STATUS_ZHENG_ZAI_CHU_LI = "2";
	public final static String STATUS_CHU_LI_WAN_BI = "3";
	public final static String STATUS_BAO_GAO_YI_CHU = "4";

	public String getStatus_no() {
		return status_no;
	}

	public void setStatus_no(String status_no) {
		this.status_no = status_no;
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

	public String getDeal_date() {
		return deal_date;
	}

	public void setDeal_date(String deal_date) {
		this.deal_date = deal_date;
	}

	public String getDeal_desc() {
		return deal_desc;
	}

	public void setDeal_desc(String deal_desc) {
		this.deal_desc = deal_desc;
	}
}
