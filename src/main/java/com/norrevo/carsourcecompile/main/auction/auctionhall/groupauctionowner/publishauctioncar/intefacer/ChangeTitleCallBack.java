/*
 * Declares a single no-argument callback, changeTitle, for implementers to react to.
 */
package com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner.publishauctioncar.intefacer;

public interface ChangeTitleCallBack {
	/**
	 * Takes no data, so the implementer must fetch any new title itself.
	 */
	public void changeTitle();
}
