/*
 * Carries one inspection report: vehicle identity and attributes, overall verdict fields,
 * per-section problem counts, the inspector's identity and a list of image strings. Every scalar
 * is a String, so numbers such as mileage or the counts must be parsed by whoever uses them, and
 * every field stays null until its setter runs. The class has no logic beyond paired getters and
 * setters, and the images getter hands back the stored list itself, so changes made through it
 * alter this report.
 */
package com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.check_report.Model;

import java.util.ArrayList;

public class CheckReportEntity {
	/**
	 * Brand, series and model each come as an id and a display name, kept as separate strings with
	 * nothing tying one to the other.
	 */
	private String detect_id;
	private String brand_id;
	private String brand_name;
	private String series_id;
	private String series_name;
	private String model_id;
	private String model_name;
	/**
	 * Vehicle attributes are stored exactly as received; mileage, displacement and licence_date
	 * are text, not numbers or dates.
	 */
	private String title_name;
	private String car_city;
	private String gear_box;
	private String licence_date;
	private String emission_standard;
	private String mileage;
	private String displacement;
	private String rate_no;
	private String comment;
	/**
	 * accident_car, fire_flag and water_flag are flag strings whose values this class does not
	 * interpret.
	 */
	private String accident_car;
	private String fire_flag;
	private String water_flag;
	
	/**
	 * Eight report sections (accident, profile, engine, cockpit, launch, road_test, chassis,
	 * component) each have a *_problem_count and a *_count. The class keeps them as two separate
	 * strings, so any ratio such as 2 of 15 must be worked out by the caller after parsing both.
	 */
	private String accident_problem_count;
	private String accident_count;
	private String profile_problem_count;
	private String profile_count;
	private String engine_problem_count;
	private String engine_count;
	private String cockpit_problem_count;
	private String cockpit_count;
	private String launch_problem_count;
	private String launch_count;
	private String road_test_problem_count;
	private String road_test_count;
	private String chassis_problem_count;
	private String chassis_count;
	private String component_problem_count;
	private String component_count;

	/**
	 * Identity of the user attached to the report, with head_image kept as a raw string.
	 */
	private String user_id;
	private String user_name;
	private String head_image;
	private String detect_level;
	/**
	 * images is null until setImages is called, and the list given there is stored without
	 * copying.
	 */
	private ArrayList<String> images;
	
	/**
	 * The accessors below follow the field order; each getter returns the stored value, and each
	 * setter overwrites it with no checks.
	 */
	public String getDetect_id() {
		return detect_id;
	}
	public void setDetect_id(String detect_id) {
		this.detect_id = detect_id;
	}
	public String getBrand_id() {
		return brand_id;
	}
	public void setBrand_id(String brand_id) {
		this.brand_id = brand_id;
	}
	public String getBrand_name() {
		return brand_name;
	}
	public void setBrand_name(String brand_name) {
		this.brand_name = brand_name;
	}
	
	public String getSeries_id() {
		return series_id;
	}
	public void setSeries_id(String series_id) {
		this.series_id = series_id;
	}
	public String getSeries_name() {
		return series_name;
	}
	public void setSeries_name(String series_name) {
		this.series_name = series_name;
	}
	public String getModel_id() {
		return model_id;
	}
	public void setModel_id(String model_id) {
		this.model_id = model_id;
	}
	public String getModel_name() {
		return model_name;
	}
	public void setModel_name(String model_name) {
		this.model_name = model_name;
	}
	public String getTitle_name() {
		return title_name;
	}
	public void setTitle_name(String title_name) {
		this.title_name = title_name;
	}
	public String getCar_city() {
		return car_city;
	}
	public void setCar_city(String car_city) {
		this.car_city = car_city;
	}
	public String getGear_box() {
		return gear_box;
	}
	public void setGear_box(String gear_box) {
		this.gear_box = gear_box;
	}
	public String getLicence_date() {
		return licence_date;
	}
	public void setLicence_date(String licence_date) {
		this.licence_date = licence_date;
	}
	public String getEmission_standard() {
		return emission_standard;
	}
	public void setEmission_standard(String emission_standard) {
		this.emission_standard = emission_standard;
	}
	public String getMileage() {
		return mileage;
	}
	public void setMileage(String mileage) {
		this.mileage = mileage;
	}
	public String getDisplacement() {
		return displacement;
	}
	public void setDisplacement(String displacement) {
		this.displacement = displacement;
	}
	public String getRate_no() {
		return rate_no;
	}
	public void setRate_no(String rate_no) {
		this.rate_no = rate_no;
	}
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	/**
	 * The three verdict flags are returned as raw strings, so a caller comparing them must handle
	 * null for a report that never set them.
	 */
	public String getAccident_car() {
		return accident_car;
	}
	public void setAccident_car(String accident_car) {
		this.accident_car = accident_car;
	}
	public String getFire_flag() {
		return fire_flag;
	}
	public void setFire_flag(String fire_flag) {
		this.fire_flag = fire_flag;
	}
	public String getWater_flag() {
		return water_flag;
	}
	public void setWater_flag(String water_flag) {
		this.water_flag = water_flag;
	}
	/**
	 * Each section's pair is read separately: for example, getChassis_problem_count() returning
	 * "2" and getChassis_count() returning "15" would need Integer.parseInt on both before any
	 * arithmetic.
	 */
	public String getAccident_problem_count() {
		return accident_problem_count;
	}
	public void setAccident_problem_count(String accident_problem_count) {
		this.accident_problem_count = accident_problem_count;
	}
	public String getAccident_count() {
		return accident_count;
	}
	public void setAccident_count(String accident_count) {
		this.accident_count = accident_count;
	}
	public String getProfile_problem_count() {
		return profile_problem_count;
	}
	public void setProfile_problem_count(String profile_problem_count) {
		this.profile_problem_count = profile_problem_count;
	}
	public String getProfile_count() {
		return profile_count;
	}
	public void setProfile_count(String profile_count) {
		this.profile_count = profile_count;
	}
	public String getEngine_problem_count() {
		return engine_problem_count;
	}
	public void setEngine_problem_count(String engine_problem_count) {
		this.engine_problem_count = engine_problem_count;
	}
	public String getEngine_count() {
		return engine_count;
	}
	public void setEngine_count(String engine_count) {
		this.engine_count = engine_count;
	}
	public String getCockpit_problem_count() {
		return cockpit_problem_count;
	}
	public void setCockpit_problem_count(String cockpit_problem_count) {
		this.cockpit_problem_count = cockpit_problem_count;
	}
	public String getCockpit_count() {
		return cockpit_count;
	}
	public void setCockpit_count(String cockpit_count) {
		this.cockpit_count = cockpit_count;
	}
	public String getLaunch_problem_count() {
		return launch_problem_count;
	}
	public void setLaunch_problem_count(String launch_problem_count) {
		this.launch_problem_count = launch_problem_count;
	}
	public String getLaunch_count() {
		return launch_count;
	}
	public void setLaunch_count(String launch_count) {
		this.launch_count = launch_count;
	}
	public String getRoad_test_problem_count() {
		return road_test_problem_count;
	}
	public void setRoad_test_problem_count(String road_test_problem_count) {
		this.road_test_problem_count = road_test_problem_count;
	}
	public String getRoad_test_count() {
		return road_test_count;
	}
	public void setRoad_test_count(String road_test_count) {
		this.road_test_count = road_test_count;
	}
	public String getChassis_problem_count() {
		return chassis_problem_count;
	}
	public void setChassis_problem_count(String chassis_problem_count) {
		this.chassis_problem_count = chassis_problem_count;
	}
	public String getChassis_count() {
		return chassis_count;
	}
	public void setChassis_count(String chassis_count) {
		this.chassis_count = chassis_count;
	}
	public String getComponent_problem_count() {
		return component_problem_count;
	}
	public void setComponent_problem_count(String component_problem_count) {
		this.component_problem_count = component_problem_count;
	}
	public String getComponent_count() {
		return component_count;
	}
	public void setComponent_count(String component_count) {
		this.component_count = component_count;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getUser_name() {
		return user_name;
	}
	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
	public String getHead_image() {
		return head_image;
	}
	public void setHead_image(String head_image) {
		this.head_image = head_image;
	}
	/**
	 * detect_level is passed through as text, with no mapping to a grade in this class.
	 */
	public String getDetect_level() {
		return detect_level;
	}
	public void setDetect_level(String detect_level) {
		this.detect_level = detect_level;
	}
	/**
	 * Returns the same ArrayList the entity holds, so adding or removing through it changes this
	 * report's images.
	 */
	public ArrayList<String> getImages() {
		return images;
	}
	/**
	 * Stores the caller's list reference, so later changes by the caller show up here too, and
	 * passing null clears the images.
	 */
	public void setImages(ArrayList<String> images) {
		this.images = images;
	}
	
	
	
	
	
	
}
