/*
 * Converts network record entities into display records, one per input, in the same order.
 */
package com.norrevo.carsourcecompile.main.home.repair_inquire.model;

import java.util.ArrayList;
import java.util.List;

public class TransferEntityUtil{
	
	public static List<RecordEntity> transferRecord(List<NetRecordEntity> netRecordEntityList){
		
		List<RecordEntity> recordEntityList = new ArrayList<RecordEntity>();
		
		// An empty input gives an empty list, and a null input throws NullPointerException from
		// the for-each loop.
		for(NetRecordEntity netRecordEntity : netRecordEntityList){
			RecordEntity recordEntity = new RecordEntity();
			recordEntity.setRecordTime(netRecordEntity.getApply_date());
			recordEntity.setRecordBrandName(netRecordEntity.getTitle());
			recordEntity.setRecordStatus(netRecordEntity.getStatus());
			recordEntity.setRecordStatusMsg(netRecordEntity.getStatus_msg());
			// The source network entity is attached to the record as well as copied field by
			// field.
			recordEntity.setBindModel(netRecordEntity);
			recordEntity.setOrder_id(netRecordEntity.getOrder_id());
			recordEntity.setVin(netRecordEntity.getVin());
			
			recordEntityList.add(recordEntity);
		}
		
		return recordEntityList;
	}

}
