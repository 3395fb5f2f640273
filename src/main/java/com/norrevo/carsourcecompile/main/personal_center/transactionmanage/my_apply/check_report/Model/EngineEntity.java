/*
 * Holds one report section as eleven inspected items, each kept in three String fields: a main
 * value, a _desc text and a _url text. Each setter stores its argument as given, with no check,
 * trim or conversion, and each getter returns the stored reference unchanged. No accessor reads or
 * writes any field but its own, so calls may come in any order and a partly filled object is as
 * valid as a full one. Nothing is synchronized or volatile, so an instance filled on one thread
 * and read on another needs a hand-off outside this class.
 */
package com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.check_report.Model;

/**
 * Function:引擎系统
 * 
 */
public class EngineEntity {
	/**
	 * Only the implicit no-argument constructor exists, so a new instance starts with all 33
	 * fields null; readers must treat null as not yet set, because nothing here supplies a default
	 * or an empty string.
	 */
	private String oil_with_coolant;
	/**
	 * Independent of the main value above it: setting oil_with_coolant neither fills nor clears
	 * this text, so when an instance is reused a description from an earlier value can remain
	 * unless it is set again too.
	 */
	private String oil_with_coolant_desc;
	/**
	 * Kept as a String like every other field, so no URL parsing happens on set; a malformed value
	 * is stored and only fails wherever it is later used.
	 */
	private String oil_with_coolant_url;
	private String oil_leak;
	private String oil_leak_desc;
	private String oil_leak_url;
	private String engine_fender;
	private String engine_fender_desc;
	private String engine_fender_url;
	private String water_tank;
	private String water_tank_desc;
	private String water_tank_url;
	private String radiator;
	private String radiator_desc;
	private String radiator_url;
	private String accumulator_pillar;
	private String accumulator_pillar_desc;
	private String accumulator_pillar_url;
	private String accumulator_electrolyte;
	private String accumulator_electrolyte_desc;
	private String accumulator_electrolyte_url;
	private String engine_belt;
	private String engine_belt_desc;
	private String engine_belt_url;
	/**
	 * equals and hashCode are inherited from Object, so two instances holding the same 33 strings
	 * are unequal and hash by identity; code that puts these objects in sets or compares them must
	 * compare fields itself.
	 */
	private String oil_pipeline;
	private String oil_pipeline_desc;
	private String oil_pipeline_url;
	private String water_pipeline;
	private String water_pipeline_desc;
	private String water_pipeline_url;
	private String wire_harness;
	private String wire_harness_desc;
	private String wire_harness_url;

	/**
	 * Accessors keep the underscored field name after get or set, so JavaBeans introspection
	 * derives the property name oil_with_coolant, matching the field; renaming one side of a field
	 * and accessor pair breaks that match for any tool keyed on property names.
	 */
	public String getOil_with_coolant() {
		return oil_with_coolant;
	}

	/**
	 * Passing null is accepted and puts the item back to the unset state seen on a fresh instance.
	 */
	public void setOil_with_coolant(String oil_with_coolant) {
		this.oil_with_coolant = oil_with_coolant;
	}

	public String getOil_with_coolant_desc() {
		return oil_with_coolant_desc;
	}

	public void setOil_with_coolant_desc(String oil_with_coolant_desc) {
		this.oil_with_coolant_desc = oil_with_coolant_desc;
	}

	public String getOil_with_coolant_url() {
		return oil_with_coolant_url;
	}

	public void setOil_with_coolant_url(String oil_with_coolant_url) {
		this.oil_with_coolant_url = oil_with_coolant_url;
	}

	public String getOil_leak() {
		return oil_leak;
	}

	public void setOil_leak(String oil_leak) {
		this.oil_leak = oil_leak;
	}

	public String getOil_leak_desc() {
		return oil_leak_desc;
	}

	public void setOil_leak_desc(String oil_leak_desc) {
		this.oil_leak_desc = oil_leak_desc;
	}

	public String getOil_leak_url() {
		return oil_leak_url;
	}

	public void setOil_leak_url(String oil_leak_url) {
		this.oil_leak_url = oil_leak_url;
	}

	public String getEngine_fender() {
		return engine_fender;
	}

	public void setEngine_fender(String engine_fender) {
		this.engine_fender = engine_fender;
	}

	public String getEngine_fender_desc() {
		return engine_fender_desc;
	}

	public void setEngine_fender_desc(String engine_fender_desc) {
		this.engine_fender_desc = engine_fender_desc;
	}

	public String getEngine_fender_url() {
		return engine_fender_url;
	}

	public void setEngine_fender_url(String engine_fender_url) {
		this.engine_fender_url = engine_fender_url;
	}

	public String getWater_tank() {
		return water_tank;
	}

	public void setWater_tank(String water_tank) {
		this.water_tank = water_tank;
	}

	public String getWater_tank_desc() {
		return water_tank_desc;
	}

	public void setWater_tank_desc(String water_tank_desc) {
		this.water_tank_desc = water_tank_desc;
	}

	public String getWater_tank_url() {
		return water_tank_url;
	}

	public void setWater_tank_url(String water_tank_url) {
		this.water_tank_url = water_tank_url;
	}

	public String getRadiator() {
		return radiator;
	}

	public void setRadiator(String radiator) {
		this.radiator = radiator;
	}

	public String getRadiator_desc() {
		return radiator_desc;
	}

	public void setRadiator_desc(String radiator_desc) {
		this.radiator_desc = radiator_desc;
	}

	public String getRadiator_url() {
		return radiator_url;
	}

	public void setRadiator_url(String radiator_url) {
		this.radiator_url = radiator_url;
	}

	/**
	 * Worked case: after only setAccumulator_pillar("x"), getAccumulator_pillar() returns "x"
	 * while getAccumulator_pillar_desc(), getAccumulator_pillar_url() and all three
	 * accumulator_electrolyte getters still return null, since no setter touches a second field.
	 */
	public String getAccumulator_pillar() {
		return accumulator_pillar;
	}

	public void setAccumulator_pillar(String accumulator_pillar) {
		this.accumulator_pillar = accumulator_pillar;
	}

	public String getAccumulator_pillar_desc() {
		return accumulator_pillar_desc;
	}

	public void setAccumulator_pillar_desc(String accumulator_pillar_desc) {
		this.accumulator_pillar_desc = accumulator_pillar_desc;
	}

	public String getAccumulator_pillar_url() {
		return accumulator_pillar_url;
	}

	public void setAccumulator_pillar_url(String accumulator_pillar_url) {
		this.accumulator_pillar_url = accumulator_pillar_url;
	}

	public String getAccumulator_electrolyte() {
		return accumulator_electrolyte;
	}

	public void setAccumulator_electrolyte(String accumulator_electrolyte) {
		this.accumulator_electrolyte = accumulator_electrolyte;
	}

	public String getAccumulator_electrolyte_desc() {
		return accumulator_electrolyte_desc;
	}

	public void setAccumulator_electrolyte_desc(String accumulator_electrolyte_desc) {
		this.accumulator_electrolyte_desc = accumulator_electrolyte_desc;
	}

	public String getAccumulator_electrolyte_url() {
		return accumulator_electrolyte_url;
	}

	public void setAccumulator_electrolyte_url(String accumulator_electrolyte_url) {
		this.accumulator_electrolyte_url = accumulator_electrolyte_url;
	}

	public String getEngine_belt() {
		return engine_belt;
	}

	public void setEngine_belt(String engine_belt) {
		this.engine_belt = engine_belt;
	}

	public String getEngine_belt_desc() {
		return engine_belt_desc;
	}

	public void setEngine_belt_desc(String engine_belt_desc) {
		this.engine_belt_desc = engine_belt_desc;
	}

	public String getEngine_belt_url() {
		return engine_belt_url;
	}

	public void setEngine_belt_url(String engine_belt_url) {
		this.engine_belt_url = engine_belt_url;
	}

	public String getOil_pipeline() {
		return oil_pipeline;
	}

	public void setOil_pipeline(String oil_pipeline) {
		this.oil_pipeline = oil_pipeline;
	}

	public String getOil_pipeline_desc() {
		return oil_pipeline_desc;
	}

	public void setOil_pipeline_desc(String oil_pipeline_desc) {
		this.oil_pipeline_desc = oil_pipeline_desc;
	}

	public String getOil_pipeline_url() {
		return oil_pipeline_url;
	}

	public void setOil_pipeline_url(String oil_pipeline_url) {
		this.oil_pipeline_url = oil_pipeline_url;
	}

	public String getWater_pipeline() {
		return water_pipeline;
	}

	public void setWater_pipeline(String water_pipeline) {
		this.water_pipeline = water_pipeline;
	}

	public String getWater_pipeline_desc() {
		return water_pipeline_desc;
	}

	public void setWater_pipeline_desc(String water_pipeline_desc) {
		this.water_pipeline_desc = water_pipeline_desc;
	}

	public String getWater_pipeline_url() {
		return water_pipeline_url;
	}

	public void setWater_pipeline_url(String water_pipeline_url) {
		this.water_pipeline_url = water_pipeline_url;
	}

	public String getWire_harness() {
		return wire_harness;
	}

	public void setWire_harness(String wire_harness) {
		this.wire_harness = wire_harness;
	}

	public String getWire_harness_desc() {
		return wire_harness_desc;
	}

	public void setWire_harness_desc(String wire_harness_desc) {
		this.wire_harness_desc = wire_harness_desc;
	}

	public String getWire_harness_url() {
		return wire_harness_url;
	}

	/**
	 * Last of the eleven triples; the class keeps no list or map of items, so adding an item means
	 * three new fields and six accessors in the same value, _desc, _url pattern.
	 */
	public void setWire_harness_url(String wire_harness_url) {
		this.wire_harness_url = wire_harness_url;
	}
}
