/*
 * Wraps the list of supported brands, which is stored and returned by reference.
 */
package com.norrevo.carsourcecompile.main.home.repair_inquire.model;

import java.util.List;

public class SupportBrandsEntity {

	private List<SupportBrand> brands;

	public List<SupportBrand> getBrands() {
		return brands;
	}

	public void setBrands(List<SupportBrand> brands) {
		this.brands = brands;
	}
	
	
}
