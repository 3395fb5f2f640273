/*
 * Implements IStorage on the application's shared SharedPreferences, fetching the preferences
 * object on every call rather than caching it.
 */
package com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionmembers.auctiondetail.storage_util;

import android.content.SharedPreferences;

import com.norrevo.carsourcecompile.common.base.CarSourceApplication;

public class ShareStorageImp implements IStorage{



	public ShareStorageImp() {

	}

	@Override
	public void addData(String key, String value) {
		// commit() writes synchronously, so a following getValue sees the new value at once.
		SharedPreferences pref = CarSourceApplication.getApplication().getShare();
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(key,value);
		editor.commit();
	}

	@Override
	public void removeData(String key) {
		SharedPreferences pref = CarSourceApplication.getApplication().getShare();

		SharedPreferences.Editor editor = pref.edit();
		editor.remove(key);
		editor.commit();
	}

	@Override
	public String getValue(String key) {
		SharedPreferences pref = CarSourceApplication.getApplication().getShare();
		// A missing key yields an empty string, which AuctionFirstManager treats as not yet seen.
		return pref.getString(key, "");
	}
}
