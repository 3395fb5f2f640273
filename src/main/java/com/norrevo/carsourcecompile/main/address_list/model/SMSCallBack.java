/*
 * Callback that hands one SMS text string to its implementer.
 */
package com.norrevo.carsourcecompile.main.address_list.model;

public interface SMSCallBack {
    public void getSms(String sms);
}
