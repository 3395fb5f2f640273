/*
 * Declares an empty public class with no fields or methods.
 */
package com.norrevo.carsourcecompile.abs;

public class test {
}
