/*
 * Declares an empty class with no fields or methods.
 */
package com.norrevo.carsourcecompile.main.home.batchcarsource.packagedetail;

public class test {

}
