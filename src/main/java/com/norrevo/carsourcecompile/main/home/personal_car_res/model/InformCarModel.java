/*
 * Carries two strings, a reason type and content text, with plain getters and setters and no
 * validation.
 */
package com.norrevo.carsourcecompile.main.home.personal_car_res.model;

public class InformCarModel {

	private String reason_type;
	private String informContent;

	public String getInformContent() {
		return informContent;
	}

	public void setInformContent(String informContent) {
		this.informContent = informContent;
	}

	public String getReason_type() {
		return reason_type;
	}

	public void setReason_type(String reason_type) {
		this.reason_type = reason_type;
	}
}
