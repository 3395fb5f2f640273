/*
 * Declares an empty class with no members or behaviour.
 */
package com.norrevo.carsourcecompile.main.auction.auctionmanager.auctionedtomecar;

public class test {
}
