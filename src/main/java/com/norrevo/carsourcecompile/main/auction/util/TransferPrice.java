/*
 * Converts a price string in yuan to wan, rounded half-up to two decimals, for example "123456" to
 * "12.35"; input that cannot be parsed, null included, gives "0".
 */
package com.norrevo.carsourcecompile.main.auction.util;

import android.util.Log;

import java.math.BigDecimal;

public class TransferPrice {

	public static String transferYuanToWan(String str) {
		String result = "0";
		try {
			double jsonStrToObject = Double.parseDouble(str);
			double wan = jsonStrToObject / 10000;
			Log.e("sj", "wan---->"+wan);
			result = calculate(wan);
		} catch (Exception e) {
		}
		return result;
	}
	
	public static String calculate(Double f) { 
		// new BigDecimal(double) keeps the exact binary value, so 1.005 rounds to "1.00"; the
		// result always has two decimals, for example "5.00".
		BigDecimal b = new BigDecimal(f);
		return b.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
	}
}
