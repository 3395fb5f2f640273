/*
 * Holds one integral record as display strings only, filled by IntegraTransfer.netToLocalModel.
 * Values such as "+50积分" already carry units and signs. Callers show them directly rather than
 * parsing numbers from them.
 */
package com.norrevo.carsourcecompile.main.personal_center.my_integration.model;

import com.norrevo.carsourcecompile.abs.AbsModel;

/**
 *@Description: 我的积分
 */
public class MyIntegralModel<T> extends AbsModel<T> {
	private String gift;//赠送积分
	private String remmond;//推荐赠送积分
	/**
	 * Holds whatever changeDataStyle returned, so an unparsable source date is stored unchanged.
	 */
	private String data_time;//日期，如2014年08月10日
	private String all_jiFen;//账号积分
	private String pay_jifen;//消费积分
	/**
	 * Combines money and points in one string, like "+100元=1000积分".
	 */
	private String get_jifen;//充值积分
	private String get_app_jifen;//APP充值积分
	
	public String getRemmond() {
		return remmond;
	}
	public void setRemmond(String remmond) {
		this.remmond = remmond;
	}
	public String getGift() {
		return gift;
	}
	public void setGift(String gift) {
		this.gift = gift;
	}
	public String getData_time() {
		return data_time;
	}
	public void setData_time(String data_time) {
		this.data_time = data_time;
	}
	public String getAll_jiFen() {
		return all_jiFen;
	}
	public void setAll_jiFen(String all_jiFen) {
		this.all_jiFen = all_jiFen;
	}
	public String getPay_jifen() {
		return pay_jifen;
	}
	public void setPay_jifen(String pay_jifen) {
		this.pay_jifen = pay_jifen;
	}
	public String getGet_jifen() {
		return get_jifen;
	}
	public void setGet_jifen(String get_jifen) {
		this.get_jifen = get_jifen;
	}
	public String getGet_app_jifen() {
		return get_app_jifen;
	}
	public void setGet_app_jifen(String get_app_jifen) {
		this.get_app_jifen = get_app_jifen;
	}
	

}
