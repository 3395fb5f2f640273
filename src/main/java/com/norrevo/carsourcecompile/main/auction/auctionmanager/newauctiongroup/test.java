/*
 * Declares an empty class named test in the newauctiongroup package.
 */
package com.norrevo.carsourcecompile.main.auction.auctionmanager.newauctiongroup;

public class test {
}
