/*
 * Stand-in for the Hyphenate (Easemob) chat SDK's EMOptions, which no registry serves.
 */
package com.hyphenate.chat;

/**
 * Settings passed to {@link EMClient#init}.
 */
public class EMOptions {
}
