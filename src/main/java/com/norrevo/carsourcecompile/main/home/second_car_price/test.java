/*
 * Declares an empty public class with no members.
 */
package com.norrevo.carsourcecompile.main.home.second_car_price;

public class test {}
