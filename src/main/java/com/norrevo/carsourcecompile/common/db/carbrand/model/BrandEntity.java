/*
 * Holds one brand row (name, id, first letter, icon address) as read from or written to the
 * brandentity table, plus an isSelected value that the database helper never stores. toString and
 * toBrandEntity form a JSON text round trip, since Gson matches JSON keys to these field names.
 */
package com.norrevo.carsourcecompile.common.db.carbrand.model;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 品牌实体
 * 
 */
public class BrandEntity implements Serializable {
	private String brand;
	private String brand_id;
	private String first_letter;
	private String brand_icon;

	public String getFirst_letter() {
		return first_letter;
	}

	public void setFirst_letter(String first_letter) {
		this.first_letter = first_letter;
	}

	public String getBrand_id() {
		return brand_id;
	}

	public void setBrand_id(String brand_id) {
		this.brand_id = brand_id;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getBrand_icon() {
		return brand_icon;
	}

	public void setBrand_icon(String brand_icon) {
		this.brand_icon = brand_icon;
	}

	/**
	 * Null fields appear as the text null inside quotes. isSelected is left out, so toBrandEntity
	 * on this output leaves it null.
	 */
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("{");
		builder.append(" \"brand\":\"");
		builder.append(brand);
		builder.append("\",");
		builder.append(" \"brand_id\":\"");
		builder.append(brand_id);
		builder.append("\",");
		builder.append(" \"brand_icon\":\"");
		builder.append(brand_icon);
		builder.append("\",");
		builder.append(" \"first_letter\":\"");
		builder.append(first_letter);
		builder.append("\"}");
		return builder.toString();
	}

	public static BrandEntity toBrandEntity(String json) {
		Gson gson = new Gson();
		return gson.fromJson(json, BrandEntity.class);
	}

	private String isSelected;

	public String getIsSelected() {
		return isSelected;
	}

	public void setIsSelected(String isSelected) {
		this.isSelected = isSelected;
	}
}
