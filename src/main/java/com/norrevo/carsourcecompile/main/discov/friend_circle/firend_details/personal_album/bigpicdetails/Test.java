/*
 * Declares an empty public class with no fields or methods.
 */
package com.norrevo.carsourcecompile.main.discov.friend_circle.firend_details.personal_album.bigpicdetails;

public class Test {
}
