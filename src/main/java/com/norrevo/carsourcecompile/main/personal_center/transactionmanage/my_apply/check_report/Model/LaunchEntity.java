/*
 * Holds one test section as eighteen String fields: four items kept as a main value with _desc and
 * _url companions, and six items kept as a single value only. Each setter stores its argument as
 * given and each getter returns it unchanged, with no field depending on another, so any call
 * order works. All fields start null through the implicit no-argument constructor.
 */
package com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.check_report.Model;

/**
 * Function:启动测试
 */
public class LaunchEntity {
	/**
	 * A single-value item: unlike instrument_show below, it has no _desc or _url companion, so any
	 * extra detail for it has nowhere to go in this class.
	 */
	private String vehicle_launch;
	private String instrument_show;
	private String instrument_show_desc;
	private String instrument_show_url;
	private String light_control;
	private String light_control_desc;
	private String light_control_url;
	private String air_condition;
	private String engine_run;
	/**
	 * A separate item, not a companion of engine_run: setting engine_run leaves this field null,
	 * and the two can hold unrelated values.
	 */
	private String engine_run_noise;
	private String neutral_position;
	private String vehicle_exhaust;
	private String car_braking;
	private String car_braking_desc;
	private String car_braking_url;
	/**
	 * This triple mirrors car_braking above; the two are independent, so filling car_braking
	 * leaves every anti_lock_braking field null.
	 */
	private String anti_lock_braking;
	private String anti_lock_braking_desc;
	private String anti_lock_braking_url;

	public String getVehicle_launch() {
		return vehicle_launch;
	}

	public void setVehicle_launch(String vehicle_launch) {
		this.vehicle_launch = vehicle_launch;
	}

	/**
	 * Same underscore naming as the engine section, so JavaBeans introspection reports the
	 * property as instrument_show, matching the field name.
	 */
	public String getInstrument_show() {
		return instrument_show;
	}

	public void setInstrument_show(String instrument_show) {
		this.instrument_show = instrument_show;
	}

	public String getInstrument_show_desc() {
		return instrument_show_desc;
	}

	public void setInstrument_show_desc(String instrument_show_desc) {
		this.instrument_show_desc = instrument_show_desc;
	}

	public String getInstrument_show_url() {
		return instrument_show_url;
	}

	public void setInstrument_show_url(String instrument_show_url) {
		this.instrument_show_url = instrument_show_url;
	}

	public String getLight_control() {
		return light_control;
	}

	public void setLight_control(String light_control) {
		this.light_control = light_control;
	}

	public String getLight_control_desc() {
		return light_control_desc;
	}

	public void setLight_control_desc(String light_control_desc) {
		this.light_control_desc = light_control_desc;
	}

	public String getLight_control_url() {
		return light_control_url;
	}

	public void setLight_control_url(String light_control_url) {
		this.light_control_url = light_control_url;
	}

	public String getAir_condition() {
		return air_condition;
	}

	public void setAir_condition(String air_condition) {
		this.air_condition = air_condition;
	}

	public String getEngine_run() {
		return engine_run;
	}

	public void setEngine_run(String engine_run) {
		this.engine_run = engine_run;
	}

	public String getEngine_run_noise() {
		return engine_run_noise;
	}

	public void setEngine_run_noise(String engine_run_noise) {
		this.engine_run_noise = engine_run_noise;
	}

	public String getNeutral_position() {
		return neutral_position;
	}

	public void setNeutral_position(String neutral_position) {
		this.neutral_position = neutral_position;
	}

	public String getVehicle_exhaust() {
		return vehicle_exhaust;
	}

	public void setVehicle_exhaust(String vehicle_exhaust) {
		this.vehicle_exhaust = vehicle_exhaust;
	}

	public String getCar_braking() {
		return car_braking;
	}

	public void setCar_braking(String car_braking) {
		this.car_braking = car_braking;
	}

	public String getCar_braking_desc() {
		return car_braking_desc;
	}

	public void setCar_braking_desc(String car_braking_desc) {
		this.car_braking_desc = car_braking_desc;
	}

	public String getCar_braking_url() {
		return car_braking_url;
	}

	public void setCar_braking_url(String car_braking_url) {
		this.car_braking_url = car_braking_url;
	}

	public String getAnti_lock_braking() {
		return anti_lock_braking;
	}

	public void setAnti_lock_braking(String anti_lock_braking) {
		this.anti_lock_braking = anti_lock_braking;
	}

	public String getAnti_lock_braking_desc() {
		return anti_lock_braking_desc;
	}

	public void setAnti_lock_braking_desc(String anti_lock_braking_desc) {
		this.anti_lock_braking_desc = anti_lock_braking_desc;
	}

	public String getAnti_lock_braking_url() {
		return anti_lock_braking_url;
	}

	/**
	 * Null is stored as given, returning the item to the state of a fresh instance.
	 */
	public void setAnti_lock_braking_url(String anti_lock_braking_url) {
		this.anti_lock_braking_url = anti_lock_braking_url;
	}

}
