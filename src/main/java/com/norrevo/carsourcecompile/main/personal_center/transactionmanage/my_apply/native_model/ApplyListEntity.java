package com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.native_model;

import java.util.List;

public class ApplyListEntity {
	private List<ApplyEntity> applies;
	

	public List<ApplyEntity> getApplies() {
		return applies;
	}

	public void setApplies(List<ApplyEntity> applies) {
		this.applies = applies;
	}


}
