/*
 * Declares an empty class with no fields or methods.
 */
package com.norrevo.carsourcecompile.main.discov.friend_circle.firend_details;

public class Test {
}
