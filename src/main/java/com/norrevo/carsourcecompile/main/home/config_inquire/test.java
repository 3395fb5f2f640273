/*
 * Declares an empty public class in the configuration inquiry package.
 */
package com.norrevo.carsourcecompile.main.home.config_inquire;

public class test {
}
