/*
 * Holds the chassis section of a vehicle inspection report as plain strings, one field per checked
 * item, each with a getter and setter. The three leak items and the damper spring also carry a
 * _desc text and a _url value, while steering knuckle arm ball, triangular arm ball and shaft
 * spider have only the single value. No field is validated or defaulted, so each stays null until
 * its setter is called.
 */
package com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.check_report.Model;

/**
 * The setters store whatever string they receive, including null, and nothing here interprets the
 * values.
 */
public class ChassisEntity {

	private String engine_pan_leak;//底盘漏油	Engine pan leak
	/**
	 * The _desc and _url fields belong with engine_pan_leak but are set independently of it, so a
	 * caller can read a description or URL even when the main value is null.
	 */
	private String engine_pan_leak_desc;
	private String engine_pan_leak_url;
	private String gearbox_leak;//Gearbox/Axle leak
	private String gearbox_leak_desc;
	private String gearbox_leak_url;
	/**
	 * Unlike the leak items, the ball-joint and shaft items below have no description or URL
	 * companions.
	 */
	private String steering_knuckle_arm_ball; //转向节臂球头	Steering knuckle arm ball 
	private String triangular_arm_ball; //上下摆臂球头	Triangular arm ball
	private String shaft_spider;//传动轴/万向节	Shaft spider
	private String damper_leak;//避震器漏油	Damper leak 
	private String damper_leak_desc;
	private String damper_leak_url;
	private String damper_spring;//避震弹簧	Damper spring
	private String damper_spring_desc;
	private String damper_spring_url;
	/**
	 * The accessors follow the field order above and simply return or replace the stored
	 * reference.
	 */
	public String getEngine_pan_leak() {
		return engine_pan_leak;
	}
	public void setEngine_pan_leak(String engine_pan_leak) {
		this.engine_pan_leak = engine_pan_leak;
	}
	public String getEngine_pan_leak_desc() {
		return engine_pan_leak_desc;
	}
	public void setEngine_pan_leak_desc(String engine_pan_leak_desc) {
		this.engine_pan_leak_desc = engine_pan_leak_desc;
	}
	public String getEngine_pan_leak_url() {
		return engine_pan_leak_url;
	}
	public void setEngine_pan_leak_url(String engine_pan_leak_url) {
		this.engine_pan_leak_url = engine_pan_leak_url;
	}
	public String getGearbox_leak() {
		return gearbox_leak;
	}
	public void setGearbox_leak(String gearbox_leak) {
		this.gearbox_leak = gearbox_leak;
	}
	public String getGearbox_leak_desc() {
		return gearbox_leak_desc;
	}
	public void setGearbox_leak_desc(String gearbox_leak_desc) {
		this.gearbox_leak_desc = gearbox_leak_desc;
	}
	public String getGearbox_leak_url() {
		return gearbox_leak_url;
	}
	public void setGearbox_leak_url(String gearbox_leak_url) {
		this.gearbox_leak_url = gearbox_leak_url;
	}
	public String getSteering_knuckle_arm_ball() {
		return steering_knuckle_arm_ball;
	}
	public void setSteering_knuckle_arm_ball(String steering_knuckle_arm_ball) {
		this.steering_knuckle_arm_ball = steering_knuckle_arm_ball;
	}
	public String getTriangular_arm_ball() {
		return triangular_arm_ball;
	}
	public void setTriangular_arm_ball(String triangular_arm_ball) {
		this.triangular_arm_ball = triangular_arm_ball;
	}
	public String getShaft_spider() {
		return shaft_spider;
	}
	public void setShaft_spider(String shaft_spider) {
		this.shaft_spider = shaft_spider;
	}
	public String getDamper_leak() {
		return damper_leak;
	}
	public void setDamper_leak(String damper_leak) {
		this.damper_leak = damper_leak;
	}
	public String getDamper_leak_desc() {
		return damper_leak_desc;
	}
	public void setDamper_leak_desc(String damper_leak_desc) {
		this.damper_leak_desc = damper_leak_desc;
	}
	public String getDamper_leak_url() {
		return damper_leak_url;
	}
	public void setDamper_leak_url(String damper_leak_url) {
		this.damper_leak_url = damper_leak_url;
	}
	public String getDamper_spring() {
		return damper_spring;
	}
	public void setDamper_spring(String damper_spring) {
		this.damper_spring = damper_spring;
	}
	public String getDamper_spring_desc() {
		return damper_spring_desc;
	}
	public void setDamper_spring_desc(String damper_spring_desc) {
		this.damper_spring_desc = damper_spring_desc;
	}
	public String getDamper_spring_url() {
		return damper_spring_url;
	}
	public void setDamper_spring_url(String damper_spring_url) {
		this.damper_spring_url = damper_spring_url;
	}
	
	
	
	
}
