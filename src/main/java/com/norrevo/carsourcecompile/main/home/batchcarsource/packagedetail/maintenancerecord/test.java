/*
 * Declares an empty public class with no fields or methods.
 */
package com.norrevo.carsourcecompile.main.home.batchcarsource.packagedetail.maintenancerecord;

public class test {
}
