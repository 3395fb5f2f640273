/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.norrevo.carsourcecompile.main.message;

public class test {
}
