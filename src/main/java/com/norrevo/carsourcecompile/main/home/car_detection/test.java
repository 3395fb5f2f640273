/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package com.norrevo.carsourcecompile.main.home.car_detection;

public class test {
}
