/*
 * Declares an empty public class with no fields or methods.
 */
package com.norrevo.carsourcecompile.main.message.launch_group_chat;

public class test {
}
