/*
 * Declares an empty class with no fields or methods.
 */
package com.norrevo.carsourcecompile.main.home.car_seckill;

public class test {
}
