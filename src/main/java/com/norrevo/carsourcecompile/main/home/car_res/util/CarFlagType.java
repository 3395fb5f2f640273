/*
 * Declares an enum type that has no constants or members.
 */
package com.norrevo.carsourcecompile.main.home.car_res.util;

public enum CarFlagType {
}
