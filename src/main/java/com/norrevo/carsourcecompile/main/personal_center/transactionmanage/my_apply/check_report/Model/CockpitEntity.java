/*
 * Stores the results of cockpit and interior checks as plain strings, with one group of fields for
 * each checked item. Most groups are a triple made of a base value, a matching _desc field and a
 * matching _url field. The middle_row group is different: it pairs its base value with a
 * middle_row_normal field. Every field starts as null and changes only through its own setter, and
 * each getter returns whatever was last stored, so calls need no set order. Nothing is computed,
 * checked or converted in this class.
 */
package com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.check_report.Model;

/**
 * Only the implicit no-argument constructor exists, so a new instance is empty until its setters
 * run. Neither equals nor hashCode is overridden, so two instances holding identical strings still
 * compare unequal under equals, which falls back to object identity.
 */
public class CockpitEntity {
    /**
     * This is the first of sixteen groups that follow the base, _desc, _url pattern. The only
     * group shaped otherwise is middle_row, so code written against the triple pattern must handle
     * that group on its own.
     */
    private String inner_rearview_mirror;
    private String inner_rearview_mirror_desc;
    private String inner_rearview_mirror_url;

    /**
     * The fields of a group are independent. Setting main_driver leaves main_driver_desc and
     * main_driver_url untouched, so an earlier description can stay beside a new base value unless
     * its own setter is also called.
     */
    private String main_driver;
    private String main_driver_desc;
    private String main_driver_url;

    private String copilot_position;
    private String copilot_position_desc;
    private String copilot_position_url;

    /**
     * This is the only group without _desc or _url fields. Its companion, middle_row_normal, is
     * stored and read independently of middle_row, just like the other companion fields.
     */
    private String middle_row;
    private String middle_row_normal;

    private String back_row;
    private String back_row_desc;
    private String back_row_url;

    private String inner_clean;
    private String inner_clean_desc;
    private String inner_clean_url;

    /**
     * Every value is a String, so nothing limits a field to a fixed set of statuses or to numbers.
     * Any text is accepted exactly as given, and null stays null.
     */
    private String brake;
    private String brake_desc;
    private String brake_url;

    /**
     * The steering_wheel group keeps the same triple shape. Its three fields are read and written
     * only through the six accessors that carry its name.
     */
    private String steering_wheel;
    private String steering_wheel_desc;
    private String steering_wheel_url;

    /**
     * The window_regulator and door_window groups are separate fields with separate setters.
     * Updating one never changes the other, even though both concern windows.
     */
    private String window_regulator;
    private String window_regulator_desc;
    private String window_regulator_url;

    private String inner_car_roof;
    private String inner_car_roof_desc;
    private String inner_car_roof_url;

    /**
     * One group covers left_right_rearview_mirror, so it holds a single value, description and
     * link rather than one per side.
     */
    private String left_right_rearview_mirror;
    private String left_right_rearview_mirror_desc;
    private String left_right_rearview_mirror_url;

    private String instrument_desk;
    private String instrument_desk_desc;
    private String instrument_desk_url;

    private String kicked;
    private String kicked_desc;
    private String kicked_url;

    private String store_content_box;
    private String store_content_box_desc;
    private String store_content_box_url;

    private String skylight;
    private String skylight_desc;
    private String skylight_url;

    private String door_window;
    private String door_window_desc;
    private String door_window_url;

    /**
     * This is the last group. A new checked item added after it needs three new fields and six
     * accessors to keep the pattern the rest of the class follows.
     */
    private String seat_belts;
    private String seat_belts_desc;
    private String seat_belts_url;

    /**
     * Bean introspection derives the property name inner_rearview_mirror from this getter by
     * lowercasing its first letter. Keep the field, getter and setter names aligned when renaming
     * any of them.
     */
    public String getInner_rearview_mirror() {
        return inner_rearview_mirror;
    }

    /**
     * The argument is stored as passed, with no null check or format check. Passing null puts the
     * field back to its starting state.
     */
    public void setInner_rearview_mirror(String inner_rearview_mirror) {
        this.inner_rearview_mirror = inner_rearview_mirror;
    }

    public String getInner_rearview_mirror_desc() {
        return inner_rearview_mirror_desc;
    }

    public void setInner_rearview_mirror_desc(String inner_rearview_mirror_desc) {
        this.inner_rearview_mirror_desc = inner_rearview_mirror_desc;
    }

    /**
     * The stored string is returned unchanged. Nothing here checks that it is a well-formed
     * address, so callers must handle both null and arbitrary text.
     */
    public String getInner_rearview_mirror_url() {
        return inner_rearview_mirror_url;
    }

    public void setInner_rearview_mirror_url(String inner_rearview_mirror_url) {
        this.inner_rearview_mirror_url = inner_rearview_mirror_url;
    }

    public String getMain_driver() {
        return main_driver;
    }

    public void setMain_driver(String main_driver) {
        this.main_driver = main_driver;
    }

    public String getMain_driver_desc() {
        return main_driver_desc;
    }

    public void setMain_driver_desc(String main_driver_desc) {
        this.main_driver_desc = main_driver_desc;
    }

    public String getMain_driver_url() {
        return main_driver_url;
    }

    public void setMain_driver_url(String main_driver_url) {
        this.main_driver_url = main_driver_url;
    }

    public String getCopilot_position() {
        return copilot_position;
    }

    public void setCopilot_position(String copilot_position) {
        this.copilot_position = copilot_position;
    }

    public String getCopilot_position_desc() {
        return copilot_position_desc;
    }

    public void setCopilot_position_desc(String copilot_position_desc) {
        this.copilot_position_desc = copilot_position_desc;
    }

    public String getCopilot_position_url() {
        return copilot_position_url;
    }

    public void setCopilot_position_url(String copilot_position_url) {
        this.copilot_position_url = copilot_position_url;
    }

    /**
     * The getter returns null until setMiddle_row is called, because no constructor or initializer
     * supplies a default.
     */
    public String getMiddle_row() {
        return middle_row;
    }

    public void setMiddle_row(String middle_row) {
        this.middle_row = middle_row;
    }

    /**
     * There is no getMiddle_row_desc or getMiddle_row_url method. For this row,
     * getMiddle_row_normal is the only companion accessor.
     */
    public String getMiddle_row_normal() {
        return middle_row_normal;
    }

    /**
     * This setter stores its value independently of middle_row. Setting one of the two never
     * derives or clears the other.
     */
    public void setMiddle_row_normal(String middle_row_normal) {
        this.middle_row_normal = middle_row_normal;
    }

    public String getBack_row() {
        return back_row;
    }

    public void setBack_row(String back_row) {
        this.back_row = back_row;
    }

    public String getBack_row_desc() {
        return back_row_desc;
    }

    public void setBack_row_desc(String back_row_desc) {
        this.back_row_desc = back_row_desc;
    }

    public String getBack_row_url() {
        return back_row_url;
    }

    public void setBack_row_url(String back_row_url) {
        this.back_row_url = back_row_url;
    }

    public String getInner_clean() {
        return inner_clean;
    }

    public void setInner_clean(String inner_clean) {
        this.inner_clean = inner_clean;
    }

    public String getInner_clean_desc() {
        return inner_clean_desc;
    }

    public void setInner_clean_desc(String inner_clean_desc) {
        this.inner_clean_desc = inner_clean_desc;
    }

    public String getInner_clean_url() {
        return inner_clean_url;
    }

    public void setInner_clean_url(String inner_clean_url) {
        this.inner_clean_url = inner_clean_url;
    }

    /**
     * The getter returns null for any instance whose setBrake has not been called, so callers
     * reading a partly filled report must expect null.
     */
    public String getBrake() {
        return brake;
    }

    public void setBrake(String brake) {
        this.brake = brake;
    }

    public String getBrake_desc() {
        return brake_desc;
    }

    public void setBrake_desc(String brake_desc) {
        this.brake_desc = brake_desc;
    }

    public String getBrake_url() {
        return brake_url;
    }

    public void setBrake_url(String brake_url) {
        this.brake_url = brake_url;
    }

    public String getSteering_wheel() {
        return steering_wheel;
    }

    public void setSteering_wheel(String steering_wheel) {
        this.steering_wheel = steering_wheel;
    }

    public String getSteering_wheel_desc() {
        return steering_wheel_desc;
    }

    public void setSteering_wheel_desc(String steering_wheel_desc) {
        this.steering_wheel_desc = steering_wheel_desc;
    }

    public String getSteering_wheel_url() {
        return steering_wheel_url;
    }

    public void setSteering_wheel_url(String steering_wheel_url) {
        this.steering_wheel_url = steering_wheel_url;
    }

    public String getWindow_regulator() {
        return window_regulator;
    }

    public void setWindow_regulator(String window_regulator) {
        this.window_regulator = window_regulator;
    }

    public String getWindow_regulator_desc() {
        return window_regulator_desc;
    }

    public void setWindow_regulator_desc(String window_regulator_desc) {
        this.window_regulator_desc = window_regulator_desc;
    }

    public String getWindow_regulator_url() {
        return window_regulator_url;
    }

    public void setWindow_regulator_url(String window_regulator_url) {
        this.window_regulator_url = window_regulator_url;
    }

    public String getInner_car_roof() {
        return inner_car_roof;
    }

    public void setInner_car_roof(String inner_car_roof) {
        this.inner_car_roof = inner_car_roof;
    }

    public String getInner_car_roof_desc() {
        return inner_car_roof_desc;
    }

    public void setInner_car_roof_desc(String inner_car_roof_desc) {
        this.inner_car_roof_desc = inner_car_roof_desc;
    }

    public String getInner_car_roof_url() {
        return inner_car_roof_url;
    }

    public void setInner_car_roof_url(String inner_car_roof_url) {
        this.inner_car_roof_url = inner_car_roof_url;
    }

    /**
     * The getter returns the single stored value for the combined mirror group. No per-side value
     * exists to fall back on.
     */
    public String getLeft_right_rearview_mirror() {
        return left_right_rearview_mirror;
    }

    public void setLeft_right_rearview_mirror(String left_right_rearview_mirror) {
        this.left_right_rearview_mirror = left_right_rearview_mirror;
    }

    public String getLeft_right_rearview_mirror_desc() {
        return left_right_rearview_mirror_desc;
    }

    public void setLeft_right_rearview_mirror_desc(String left_right_rearview_mirror_desc) {
        this.left_right_rearview_mirror_desc = left_right_rearview_mirror_desc;
    }

    public String getLeft_right_rearview_mirror_url() {
        return left_right_rearview_mirror_url;
    }

    public void setLeft_right_rearview_mirror_url(String left_right_rearview_mirror_url) {
        this.left_right_rearview_mirror_url = left_right_rearview_mirror_url;
    }

    public String getInstrument_desk() {
        return instrument_desk;
    }

    public void setInstrument_desk(String instrument_desk) {
        this.instrument_desk = instrument_desk;
    }

    public String getInstrument_desk_desc() {
        return instrument_desk_desc;
    }

    public void setInstrument_desk_desc(String instrument_desk_desc) {
        this.instrument_desk_desc = instrument_desk_desc;
    }

    public String getInstrument_desk_url() {
        return instrument_desk_url;
    }

    public void setInstrument_desk_url(String instrument_desk_url) {
        this.instrument_desk_url = instrument_desk_url;
    }

    public String getKicked() {
        return kicked;
    }

    public void setKicked(String kicked) {
        this.kicked = kicked;
    }

    public String getKicked_desc() {
        return kicked_desc;
    }

    public void setKicked_desc(String kicked_desc) {
        this.kicked_desc = kicked_desc;
    }

    public String getKicked_url() {
        return kicked_url;
    }

    public void setKicked_url(String kicked_url) {
        this.kicked_url = kicked_url;
    }

    public String getStore_content_box() {
        return store_content_box;
    }

    public void setStore_content_box(String store_content_box) {
        this.store_content_box = store_content_box;
    }

    public String getStore_content_box_desc() {
        return store_content_box_desc;
    }

    public void setStore_content_box_desc(String store_content_box_desc) {
        this.store_content_box_desc = store_content_box_desc;
    }

    public String getStore_content_box_url() {
        return store_content_box_url;
    }

    public void setStore_content_box_url(String store_content_box_url) {
        this.store_content_box_url = store_content_box_url;
    }

    public String getSkylight() {
        return skylight;
    }

    public void setSkylight(String skylight) {
        this.skylight = skylight;
    }

    public String getSkylight_desc() {
        return skylight_desc;
    }

    public void setSkylight_desc(String skylight_desc) {
        this.skylight_desc = skylight_desc;
    }

    public String getSkylight_url() {
        return skylight_url;
    }

    public void setSkylight_url(String skylight_url) {
        this.skylight_url = skylight_url;
    }

    /**
     * The getter reads only door_window. Its result is unaffected by anything stored in the
     * window_regulator fields.
     */
    public String getDoor_window() {
        return door_window;
    }

    public void setDoor_window(String door_window) {
        this.door_window = door_window;
    }

    public String getDoor_window_desc() {
        return door_window_desc;
    }

    public void setDoor_window_desc(String door_window_desc) {
        this.door_window_desc = door_window_desc;
    }

    public String getDoor_window_url() {
        return door_window_url;
    }

    public void setDoor_window_url(String door_window_url) {
        this.door_window_url = door_window_url;
    }

    /**
     * The seat_belts getter follows the same rule as the other groups: it returns null until set,
     * and otherwise returns the exact reference last stored.
     */
    public String getSeat_belts() {
        return seat_belts;
    }

    public void setSeat_belts(String seat_belts) {
        this.seat_belts = seat_belts;
    }

    public String getSeat_belts_desc() {
        return seat_belts_desc;
    }

    public void setSeat_belts_desc(String seat_belts_desc) {
        this.seat_belts_desc = seat_belts_desc;
    }

    /**
     * The seat_belts_url getter returns the link field unchanged. No check ties it to seat_belts
     * or seat_belts_desc being set.
     */
    public String getSeat_belts_url() {
        return seat_belts_url;
    }

    /**
     * This is the last setter of the class. Like every other setter here, it assigns the reference
     * directly, with no validation and no side effects on other fields.
     */
    public void setSeat_belts_url(String seat_belts_url) {
        this.seat_belts_url = seat_belts_url;
    }
}
