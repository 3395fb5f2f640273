package com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.native_model;

public class ApplyEntity {
	private String title;
	private String city;
	private String licence_year;
	private String mileage;
	private String apply_date;
	private ApplyInfoEntity apply_detect_info;
	private ApplyInfoEntity apply_transfer_info;
	private ApplyInfoEntity apply_transport_info;
	private String trhd;
	private String ex_ids;

	public String getTrhd() {
		return trhd;
	}

	public void setTrhd(String trhd) {
		this.trhd = trhd;
	}

	public String getEx_ids() {
		return ex_ids;
	}

	public void setEx_ids(String ex_ids) {
		this.ex_ids = ex_ids;
	}

	public ApplyEntity(String title, String city, String licence_year,
			String mileage, String apply_date, String trhd,
			String ex_ids,ApplyInfoEntity apply_detect_info,
			ApplyInfoEntity apply_transfer_info,
			ApplyInfoEntity apply_transport_info) {
		super();
		this.title = title;
		this.city = city;
		this.licence_year = licence_year;
		this.mileage = mileage;
		this.apply_date=apply_date;
		this.trhd = trhd;
		this.ex_ids = ex_ids;
		this.apply_detect_info = apply_detect_info;
		this.apply_transfer_info = apply_transfer_info;
		this.apply_transport_info = apply_transport_info;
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

	public String getApply_date() {
		return apply_date;
	}

	public void setApply_date(String apply_date) {
		this.apply_date = apply_date;
	}
	
	public ApplyInfoEntity getApply_detect_info() {
		return apply_detect_info;
	}
	public void setApply_detect_info(ApplyInfoEntity apply_detect_info) {
		this.apply_detect_info = apply_detect_info;
	}
	
	
	public ApplyInfoEntity getApply_transfer_info() {
		return apply_transfer_info;
	}
	public void setApply_transfer_info(ApplyInfoEntity apply_transfer_info) {
		this.apply_transfer_info = apply_transfer_info;
	}
	
	
	public ApplyInfoEntity getApply_transport_info() {
		return apply_transport_info;
	}
	public void setApply_transport_info(ApplyInfoEntity apply_transport_info) {
		this.apply_transport_info = apply_transport_info;
	}

}
