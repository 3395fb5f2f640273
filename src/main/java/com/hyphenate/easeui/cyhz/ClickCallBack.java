/*
 * Receives the phone number from a tapped span built by FilterPhoneNumberUtil.
 */
package com.hyphenate.easeui.cyhz;

public interface ClickCallBack{
    void click(String phoneNumber);
}
