/*
 * Declares an empty class with no fields or methods.
 */
package com.norrevo.carsourcecompile.main.home.help_me_find_car;

public class test {
}
