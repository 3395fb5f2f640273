/*
 * Holds one points-earning rule as four string fields with plain getters and setters. Values such
 * as oper_max are stored as text, so callers parse any numbers themselves.
 */
package com.norrevo.carsourcecompile.main.personal_center.my_integration;

/**
 * 积分获取的规则的实体类
 */
public class ScoreEntity {
  private String oper_name;
  private String divide;
  private String oper_max;
  private String oper_flag;
public String getOper_name() {
	return oper_name;
}
public void setOper_name(String oper_name) {
	this.oper_name = oper_name;
}
public String getDivide() {
	return divide;
}
public void setDivide(String divide) {
	this.divide = divide;
}
public String getOper_max() {
	return oper_max;
}
public void setOper_max(String oper_max) {
	this.oper_max = oper_max;
}
public String getOper_flag() {
	return oper_flag;
}
public void setOper_flag(String oper_flag) {
	this.oper_flag = oper_flag;
}
  
}
