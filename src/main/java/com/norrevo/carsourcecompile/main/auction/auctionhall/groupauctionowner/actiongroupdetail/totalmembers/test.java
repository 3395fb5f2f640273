/*
 * Declares an empty public class with no fields or methods.
 */
package com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner.actiongroupdetail.totalmembers;

public class test {
}
