/*
 * Holds the paging cursor fields that every list row carries; trhd and thrd stand in for each
 * other, so each getter returns the other field when its own is null or empty.
 */
package com.norrevo.carsourcecompile.common.base.baselistfragment;

import android.text.TextUtils;

public class BaseModel {
	String trhd;
	String thrd;
	String ex_ids;
	public String getTrhd() {
		return TextUtils.isEmpty(trhd) ? thrd : trhd;
	}
	public void setTrhd(String trhd) {
		this.trhd = trhd;
	}
	public String getThrd() {
		return TextUtils.isEmpty(thrd) ? trhd : thrd;
	}
	public void setThrd(String thrd) {
		this.thrd = thrd;
	}
	public String getEx_ids() {
		return ex_ids;
	}
	public void setEx_ids(String ex_ids) {
		this.ex_ids = ex_ids;
	}
	
}
