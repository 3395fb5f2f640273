/*
 * Declares an empty class with no fields or methods.
 */
package com.norrevo.carsourcecompile.main.home.friend_merchant_follow;

public class test {
}
