/*
 * Declares an empty public class with no fields or methods.
 */
package com.norrevo.carsourcecompile.common;

public class test {
}
