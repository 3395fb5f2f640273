/*
 * Empty placeholder class with no fields or methods.
 */
package com.norrevo.extend.view;

public class TestView {
}
