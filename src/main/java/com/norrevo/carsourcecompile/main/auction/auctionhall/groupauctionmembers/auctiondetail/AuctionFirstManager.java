/*
 * Answers whether an auction's one-time dialog should show: a lazily created single instance holds
 * the isRealName flag, and ids already seen are remembered in SharedPreferences-backed storage.
 */
package com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionmembers.auctiondetail;

import android.text.TextUtils;

import com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionmembers.auctiondetail.storage_util.IStorage;
import com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionmembers.auctiondetail.storage_util.ShareStorageImp;

public class AuctionFirstManager  {
	private static AuctionFirstManager mManager;

	private AuctionFirstManager() {

	}

	public static AuctionFirstManager getInstance() {
		if (mManager == null) mManager = new AuctionFirstManager();
		return mManager;
	}

	public boolean isRealName;

	public void setIsRealName(boolean b) {
		isRealName = b;
	}


	/**
	 * Returns true only on the first check of an id while isRealName is false; the id is saved as
	 * its own value, so later checks read a non-empty string and return false.
	 */
	public boolean isShowDialog(String auction_id) {
		if (! isRealName) {

			IStorage storage = new ShareStorageImp();
			String value = storage.getValue(auction_id);
			if (TextUtils.isEmpty(value)) {
				storage.addData(auction_id, auction_id);
				return true;
			}
		}
		return false;

	}


}
