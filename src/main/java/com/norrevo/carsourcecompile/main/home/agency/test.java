/*
 * Declares an empty class with no members or behaviour.
 */
package com.norrevo.carsourcecompile.main.home.agency;

public class test {
}
