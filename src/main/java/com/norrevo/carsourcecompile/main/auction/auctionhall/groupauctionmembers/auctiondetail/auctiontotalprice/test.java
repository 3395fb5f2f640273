/*
 * Declares an empty public class named test, with no members.
 */
package com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionmembers.auctiondetail.auctiontotalprice;

public class test {
}
