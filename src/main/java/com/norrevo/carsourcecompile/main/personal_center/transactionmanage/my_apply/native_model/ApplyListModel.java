package com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.native_model;

import java.util.List;

public class ApplyListModel {
	private List<ApplyNetModel> orders;

	public List<ApplyNetModel> getOrders() {
		return orders;
	}

	public void setOrders(List<ApplyNetModel> orders) {
		this.orders = orders;
	}
}
