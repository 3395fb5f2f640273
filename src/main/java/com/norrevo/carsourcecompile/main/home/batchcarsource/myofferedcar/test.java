package com.norrevo.carsourcecompile.main.home.batchcarsource.myofferedcar;

/**
 * Declares an empty public class with no fields or methods.
 */
public class test {
}
