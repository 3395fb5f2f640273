/*
 * Wraps a list of MerchantPurchaseEntity requests under reqs; the list stays null until setReqs is
 * called.
 */
package com.norrevo.carsourcecompile.main.home.vehicle_purchase.merchant_purchase.model;

import java.util.List;

public class MerchantPurchaseListEntity {
	private List<MerchantPurchaseEntity> reqs;
	public List<MerchantPurchaseEntity> getReqs() {
		return reqs;
	}
	public void setReqs(List<MerchantPurchaseEntity> reqs) {
		this.reqs = reqs;
	}
	

}
