/*
 * Holds nine road-test String values, each with a plain getter and setter. Setters store the
 * argument as given without checks, so a field that is never set stays null, and no field depends
 * on another.
 */
package com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.check_report.Model;

public class Road_testEntity {
	/**
	 * Each accessor name repeats its field name letter for letter, underscores and spelling
	 * included, so renaming a field means renaming its getter and setter together to keep them
	 * paired.
	 */
	private String engine_run_condition;
	private String brake_pedal;
	private String brake_pedal_second;
	private String brake_pedal_power;
	private String run_direct;
	private String braking_system;
	private String gearbox_noarmal;
	private String run_turn_normal;
	private String run_underpan_noamal;

	public String getEngine_run_condition() {
		return engine_run_condition;
	}

	public void setEngine_run_condition(String engine_run_condition) {
		this.engine_run_condition = engine_run_condition;
	}

	/**
	 * The accessors for brake_pedal_second come before those for brake_pedal; their order in the
	 * file does not affect behaviour.
	 */
	public String getBrake_pedal_second() {
		return brake_pedal_second;
	}

	public void setBrake_pedal_second(String brake_pedal_second) {
		this.brake_pedal_second = brake_pedal_second;
	}

	public String getBrake_pedal() {
		return brake_pedal;
	}

	public void setBrake_pedal(String brake_pedal) {
		this.brake_pedal = brake_pedal;
	}

	public String getBrake_pedal_power() {
		return brake_pedal_power;
	}

	public void setBrake_pedal_power(String brake_pedal_power) {
		this.brake_pedal_power = brake_pedal_power;
	}

	public String getRun_direct() {
		return run_direct;
	}

	public void setRun_direct(String run_direct) {
		this.run_direct = run_direct;
	}

	public String getBraking_system() {
		return braking_system;
	}

	public void setBraking_system(String braking_system) {
		this.braking_system = braking_system;
	}

	public String getGearbox_noarmal() {
		return gearbox_noarmal;
	}

	public void setGearbox_noarmal(String gearbox_noarmal) {
		this.gearbox_noarmal = gearbox_noarmal;
	}

	public String getRun_turn_normal() {
		return run_turn_normal;
	}

	public void setRun_turn_normal(String run_turn_normal) {
		this.run_turn_normal = run_turn_normal;
	}

	public String getRun_underpan_noamal() {
		return run_underpan_noamal;
	}

	public void setRun_underpan_noamal(String run_underpan_noamal) {
		this.run_underpan_noamal = run_underpan_noamal;
	}

}
