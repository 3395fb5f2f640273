/*
 * Declares an empty public class with no members.
 */
package com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner.actiongroupdetail.removemembers;

public class test {
	
}
