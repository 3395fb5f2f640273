/*
 * Declares an empty public class with no fields or methods.
 */
package com.norrevo.carsourcecompile.main.discov.friend_circle.bigPic;

public class Test {
}
