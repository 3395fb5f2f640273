/*
 * Declares an empty public class with no fields or methods.
 */
package com.norrevo.carsourcecompile.main.home.friend_car_res;

public class test {
}
