/*
 * Converts raw price-history records into screen entities, one output per input in the same order.
 * Price, publish date and url copy across directly, site_raw becomes the website name and is_link
 * becomes the type.
 */
package com.norrevo.carsourcecompile.main.home.personal_car_res.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class TransformHistoryEntity {
	public static List<CarReleaseHistoryEntity> transformEntity(List<CarReleaseHistoryNetEntity> historyList) {
		List<CarReleaseHistoryEntity> historyEntityList = new ArrayList<>();
		for (CarReleaseHistoryNetEntity historyNetEntity : historyList) {
			CarReleaseHistoryEntity historyEntity = new CarReleaseHistoryEntity();
			String is_first = historyNetEntity.getIs_first();
			// Only "0" and "1" set the flag; null or any other value leaves isFirst at its default
			// false, so "2" and "0" end up the same.
			if (TextUtils.equals("0", is_first)) {
				historyEntity.setIsFirst(false);
			} else if (TextUtils.equals("1", is_first)) {
				historyEntity.setIsFirst(true);
			}
			historyEntity.setPrice(historyNetEntity.getPrice());
			historyEntity.setPublishTime(historyNetEntity.getPublish_date());
			historyEntity.setWebsiteAddress(historyNetEntity.getUrl());
			historyEntity.setWebsiteName(historyNetEntity.getSite_raw());
			historyEntity.setType(historyNetEntity.getIs_link());
			historyEntityList.add(historyEntity);
		}
		return historyEntityList;
	}
}
