/*
 * Declares an empty public class with no fields or methods.
 */
package com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionmembers;

public class test {
}
