/*
 * Holds the record list parsed from the maintenance list response; getCarList and setCarList read
 * and write maintenanceList.
 */
package com.norrevo.carsourcecompile.main.home.batchcarsource.packagedetail.maintenancerecord;

import java.util.List;

public class RecordListModel {
	List<RecordModel> maintenanceList;

	public List<RecordModel> getCarList() {
		return maintenanceList;
	}

	public void setCarList(List<RecordModel> maintenanceList) {
		this.maintenanceList = maintenanceList;
	}
}
