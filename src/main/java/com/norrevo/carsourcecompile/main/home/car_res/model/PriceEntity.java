/*
 * Describes one price choice: its lower bound, upper bound and description are kept as strings,
 * along with whether it is selected. The constructor fills all four fields at once, and the
 * setters change them later.
 */
package com.norrevo.carsourcecompile.main.home.car_res.model;

/**
 * 价格实体类
 */
public class PriceEntity {
	private String minPrice;// 最小价格
	private String maxPrice;// 最大价格
	private String priceDes;// 描述
	private boolean isSelected;// 是否被选中

	public String getMinPrice() {
		return minPrice;
	}

	public PriceEntity(String minPrice, String maxPrice, String priceDes,
			boolean isSelected) {
		super();
		this.minPrice = minPrice;
		this.maxPrice = maxPrice;
		this.priceDes = priceDes;
		this.isSelected = isSelected;
	}

	public void setMinPrice(String minPrice) {
		this.minPrice = minPrice;
	}

	public String getMaxPrice() {
		return maxPrice;
	}

	public void setMaxPrice(String maxPrice) {
		this.maxPrice = maxPrice;
	}

	public String getPriceDes() {
		return priceDes;
	}

	public void setPriceDes(String priceDes) {
		this.priceDes = priceDes;
	}

	public boolean isSelected() {
		return isSelected;
	}

	/**
	 * The setter is named setIsSelected while the getter is isSelected, so callers must use this
	 * name to change the selection.
	 */
	public void setIsSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

}
