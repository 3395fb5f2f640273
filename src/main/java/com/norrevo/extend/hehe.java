/*
 * Declares an empty public class with no fields or methods.
 */
package com.norrevo.extend;

public class hehe
{
}
