/*
 * Holds one comparable model's price row: year, model name, production flag, displacement,
 * gearbox, cabin count, emission standard, difference notes, current price, spread, trend and
 * model id. It is a mutable bean with no logic, and each getter returns exactly what its setter
 * last stored. Every field starts null, and nothing here parses, validates or formats the values.
 */
package com.norrevo.carsourcecompile.main.home.new_car_price.model;

import java.io.Serializable;
import java.util.List;

/**
 * Being Serializable, instances can go through Java serialization, but only if the list held in
 * diffs is itself serializable at run time.
 */
public class SimilarPrice implements Serializable{
    private String producing_model_year;
    private String model;
    private String producing_flag;
    private String displacement;
    private String gearbox;
    private String cabin_quantity;
    private String emission_standard;
    /**
     * The setter stores the caller's list reference, so later changes to that list show through
     * this object.
     */
    private List<String> diffs;
    /**
     * Prices and spread are plain strings, so any number format or currency text is whatever the
     * caller supplied.
     */
    private String current_new_price;
    private String price_spread;

    /**
     * Kept as free text with no check against a fixed set of codes.
     */
    private String price_trend;
    
    /**
     * Set only through its setter; a row built without it returns null here.
     */
    private String model_id;

	public String getProducing_model_year() {
		return producing_model_year;
	}

	public void setProducing_model_year(String producing_model_year) {
		this.producing_model_year = producing_model_year;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getProducing_flag() {
		return producing_flag;
	}

	public void setProducing_flag(String producing_flag) {
		this.producing_flag = producing_flag;
	}

	public String getDisplacement() {
		return displacement;
	}

	public void setDisplacement(String displacement) {
		this.displacement = displacement;
	}

	public String getGearbox() {
		return gearbox;
	}

	public void setGearbox(String gearbox) {
		this.gearbox = gearbox;
	}

	public String getCabin_quantity() {
		return cabin_quantity;
	}

	public void setCabin_quantity(String cabin_quantity) {
		this.cabin_quantity = cabin_quantity;
	}

	public String getEmission_standard() {
		return emission_standard;
	}

	public void setEmission_standard(String emission_standard) {
		this.emission_standard = emission_standard;
	}

	public List<String> getDiffs() {
		return diffs;
	}

	public void setDiffs(List<String> diffs) {
		this.diffs = diffs;
	}

	public String getCurrent_new_price() {
		return current_new_price;
	}

	public void setCurrent_new_price(String current_new_price) {
		this.current_new_price = current_new_price;
	}

	public String getPrice_spread() {
		return price_spread;
	}

	public void setPrice_spread(String price_spread) {
		this.price_spread = price_spread;
	}

	public String getPrice_trend() {
		return price_trend;
	}

	public void setPrice_trend(String price_trend) {
		this.price_trend = price_trend;
	}

	public String getModel_id() {
		return model_id;
	}

	public void setModel_id(String model_id) {
		this.model_id = model_id;
	}
}
