/*
 * Contract for string key-value storage: save or overwrite, delete, and look up by key.
 */
package com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionmembers.auctiondetail.storage_util;

public interface IStorage {
	void addData(String key, String value);

	void removeData(String key);

	String getValue(String key);
}
