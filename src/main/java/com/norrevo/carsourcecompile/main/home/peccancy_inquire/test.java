/*
 * Declares an empty public class named test, with no fields or methods.
 */
package com.norrevo.carsourcecompile.main.home.peccancy_inquire;

public class test {

}
