/*
 * Wraps a response's history array as a list of raw release records, ready for
 * TransformHistoryEntity.
 */
package com.norrevo.carsourcecompile.main.home.personal_car_res.model;

import java.util.List;

public class HistoryListEntity {
	private List<CarReleaseHistoryNetEntity> history;

	public List<CarReleaseHistoryNetEntity> getHistory() {
		return history;
	}

	public void setHistory(List<CarReleaseHistoryNetEntity> history) {
		this.history = history;
	}
}
