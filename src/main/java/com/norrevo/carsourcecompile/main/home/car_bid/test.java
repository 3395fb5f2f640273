/*
 * Declares an empty public class with no fields or methods.
 */
package com.norrevo.carsourcecompile.main.home.car_bid;

public class test {
}
