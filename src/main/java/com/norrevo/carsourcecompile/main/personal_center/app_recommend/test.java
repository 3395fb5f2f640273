/*
 * Declares an empty public class with no fields or methods.
 */
package com.norrevo.carsourcecompile.main.personal_center.app_recommend;

public class test {

}
