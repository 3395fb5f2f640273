/*
 * Declares an empty public class named test, with no fields or methods.
 */
package com.norrevo.carsourcecompile.main.personal_center.setting.customer_service_center;

public class test {
}
