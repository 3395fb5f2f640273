/*
 * Declares an empty public class with no fields or methods.
 */
package com.norrevo.carsourcecompile.main.home.financial_service;

public class test {
}
