/*
 * Declares an empty public class named test with no members.
 */
package com.norrevo.carsourcecompile.main.personal_center.depositmanage.depositrecord;

public class test {}
