/*
 * Holds one point of a price series as two raw strings, s_dt and price, and
 * SimilarPriceTrendEntity keeps a list of these.
 */
package com.norrevo.carsourcecompile.main.home.new_car_price.model;

public class TrendEntity {
     private String s_dt;
     private String    price;

	public String getS_dt() {
		return s_dt;
	}

	public void setS_dt(String s_dt) {
		this.s_dt = s_dt;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

}
