/*
 * Describes one model in a price comparison: whether it is the current one, its id and name,
 * production flag, new price, spread, trend code, a list of differences and a difference type. The
 * trend field uses the string codes named by the three constants, and all values are set through
 * one nine-argument constructor or the setters.
 */
package com.norrevo.carsourcecompile.main.home.new_car_price.model;

import java.util.List;

public class SimilarsEntity {
    /**
     * A string, not a boolean, so callers must compare its text rather than test it directly.
     */
    private String is_current;
    private String model_id;
    private String model;
    private String producing_flag;
    private String current_new_price;
    private String price_spread;
    private String price_trend;//价格趋势 -1:降低 / 0:不变 / 1:上升
    /**
     * Stored by reference, so edits to the passed list are seen through getDelta_diff.
     */
    private List<String> delta_diff;
    
    private String diff_type;

    /**
     * These codes match price_trend as strings, so test with equals, not ==; for example
     * DOWN_PRICE.equals(getPrice_trend()) is true when the trend holds "-1".
     */
    public final static String UP_PRICE = "1";
    public final static String DOWN_PRICE = "-1";
    public final static String NO_CHANGE = "0";

    /**
     * Nine positional arguments, most of them strings, so a swapped pair such as price_spread and
     * price_trend still compiles; no argument is checked or copied.
     */
    public SimilarsEntity(String is_current, String model_id, String model,
			String producing_flag, String current_new_price,
			String price_spread, String price_trend, List<String> delta_diff,
			String diff_type) {
		super();
		this.is_current = is_current;
		this.model_id = model_id;
		this.model = model;
		this.producing_flag = producing_flag;
		this.current_new_price = current_new_price;
		this.price_spread = price_spread;
		this.price_trend = price_trend;
		this.delta_diff = delta_diff;
		this.diff_type = diff_type;
	}

	public String getDiff_type() {
		return diff_type;
	}

	public void setDiff_type(String diff_type) {
		this.diff_type = diff_type;
	}

	public String getIs_current() {
        return is_current;
    }

    public void setIs_current(String is_current) {
        this.is_current = is_current;
    }

    public String getModel_id() {
        return model_id;
    }

    public void setModel_id(String model_id) {
        this.model_id = model_id;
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

    public List<String> getDelta_diff() {
        return delta_diff;
    }

    public void setDelta_diff(List<String> delta_diff) {
        this.delta_diff = delta_diff;
    }
}
