/*
 * Holds inspection results for body fittings and on-board equipment as plain string fields, each
 * with one getter and one setter. The first ten items are triples of a base value, a _desc field
 * and a _url field. The last eight items, from jack through key_number, have a single field with
 * no description or link. All fields start as null, change only through their setters, and are
 * returned unchanged by their getters. There is no required call order, and no field depends on
 * another.
 */
package com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.check_report.Model;

/**
 * Only the implicit no-argument constructor exists, so an instance is empty until its setters run.
 * Because neither equals nor hashCode is overridden, equality falls back to object identity.
 */
public class Component_Info_Entity {
    /**
     * This is the first of ten base, _desc, _url triples. A new item of this kind needs all three
     * fields plus six accessors to follow the same pattern.
     */
    private String engine_hatch_lock;
    private String engine_hatch_lock_desc;
    private String engine_hatch_lock_url;

    /**
     * The fields of a triple are independent. Setting engine_hatch_hydraulic_strut leaves its
     * _desc and _url values as they were, so each must be set on its own.
     */
    private String engine_hatch_hydraulic_strut;
    private String engine_hatch_hydraulic_strut_desc;
    private String engine_hatch_hydraulic_strut_url;

    /**
     * This group is kept apart from the engine hatch strut group. Each group has its own three
     * setters, and setting one never touches the other.
     */
    private String hydraulic_support_trunk;
    private String hydraulic_support_trunk_desc;
    private String hydraulic_support_trunk_url;

    private String door_lock;
    private String door_lock_desc;
    private String door_lock_url;

    private String wiper;
    private String wiper_desc;
    private String wiper_url;

    private String instrument_wind_pile;
    private String instrument_wind_pile_desc;
    private String instrument_wind_pile_url;

    private String central_controller;
    private String central_controller_desc;
    private String central_controller_url;

    private String post_sealing_strip;
    private String post_sealing_strip_desc;
    private String post_sealing_strip_url;

    /**
     * The exhaust_pipe_silencer group is an ordinary triple. All three of its values are plain
     * strings, stored with no checking.
     */
    private String exhaust_pipe_silencer;
    private String exhaust_pipe_silencer_desc;
    private String exhaust_pipe_silencer_url;

    /**
     * The remote_control group is the last triple. Every field declared after it is a single field
     * with no companions.
     */
    private String remote_control;
    private String remote_control_desc;
    private String remote_control_url;

    /**
     * From here to the end of the field list, each item is a single string with no _desc or _url
     * companion. This class has no place to store a description or link for these items.
     */
    private String jack;
    private String tire_wrench;
    private String triangle_warning_light;
    private String fire_extinguisher;
    private String horn;
    private String glass_heat;
    private String spare_tire;
    /**
     * key_number is a String like every other field, so nothing here parses it or limits it to
     * digits. Any arithmetic on it needs a conversion by the caller, which must handle null and
     * non-numeric text.
     */
    private String key_number;

    /**
     * Bean introspection derives the property name engine_hatch_lock from this getter by
     * lowercasing its first letter. The field, getter and setter names must stay aligned.
     */
    public String getEngine_hatch_lock() {
        return engine_hatch_lock;
    }

    /**
     * The value is assigned without validation. Null is accepted and simply puts the field back to
     * its starting state.
     */
    public void setEngine_hatch_lock(String engine_hatch_lock) {
        this.engine_hatch_lock = engine_hatch_lock;
    }

    public String getEngine_hatch_lock_desc() {
        return engine_hatch_lock_desc;
    }

    public void setEngine_hatch_lock_desc(String engine_hatch_lock_desc) {
        this.engine_hatch_lock_desc = engine_hatch_lock_desc;
    }

    public String getEngine_hatch_lock_url() {
        return engine_hatch_lock_url;
    }

    /**
     * The link text is stored as given. Nothing checks its format or whether the matching base
     * value has been set.
     */
    public void setEngine_hatch_lock_url(String engine_hatch_lock_url) {
        this.engine_hatch_lock_url = engine_hatch_lock_url;
    }

    public String getEngine_hatch_hydraulic_strut() {
        return engine_hatch_hydraulic_strut;
    }

    public void setEngine_hatch_hydraulic_strut(String engine_hatch_hydraulic_strut) {
        this.engine_hatch_hydraulic_strut = engine_hatch_hydraulic_strut;
    }

    public String getEngine_hatch_hydraulic_strut_desc() {
        return engine_hatch_hydraulic_strut_desc;
    }

    public void setEngine_hatch_hydraulic_strut_desc(String engine_hatch_hydraulic_strut_desc) {
        this.engine_hatch_hydraulic_strut_desc = engine_hatch_hydraulic_strut_desc;
    }

    public String getEngine_hatch_hydraulic_strut_url() {
        return engine_hatch_hydraulic_strut_url;
    }

    public void setEngine_hatch_hydraulic_strut_url(String engine_hatch_hydraulic_strut_url) {
        this.engine_hatch_hydraulic_strut_url = engine_hatch_hydraulic_strut_url;
    }

    public String getHydraulic_support_trunk() {
        return hydraulic_support_trunk;
    }

    public void setHydraulic_support_trunk(String hydraulic_support_trunk) {
        this.hydraulic_support_trunk = hydraulic_support_trunk;
    }

    public String getHydraulic_support_trunk_desc() {
        return hydraulic_support_trunk_desc;
    }

    public void setHydraulic_support_trunk_desc(String hydraulic_support_trunk_desc) {
        this.hydraulic_support_trunk_desc = hydraulic_support_trunk_desc;
    }

    public String getHydraulic_support_trunk_url() {
        return hydraulic_support_trunk_url;
    }

    public void setHydraulic_support_trunk_url(String hydraulic_support_trunk_url) {
        this.hydraulic_support_trunk_url = hydraulic_support_trunk_url;
    }

    public String getDoor_lock() {
        return door_lock;
    }

    public void setDoor_lock(String door_lock) {
        this.door_lock = door_lock;
    }

    public String getDoor_lock_desc() {
        return door_lock_desc;
    }

    public void setDoor_lock_desc(String door_lock_desc) {
        this.door_lock_desc = door_lock_desc;
    }

    public String getDoor_lock_url() {
        return door_lock_url;
    }

    public void setDoor_lock_url(String door_lock_url) {
        this.door_lock_url = door_lock_url;
    }

    public String getWiper() {
        return wiper;
    }

    public void setWiper(String wiper) {
        this.wiper = wiper;
    }

    public String getWiper_desc() {
        return wiper_desc;
    }

    public void setWiper_desc(String wiper_desc) {
        this.wiper_desc = wiper_desc;
    }

    public String getWiper_url() {
        return wiper_url;
    }

    public void setWiper_url(String wiper_url) {
        this.wiper_url = wiper_url;
    }

    public String getInstrument_wind_pile() {
        return instrument_wind_pile;
    }

    public void setInstrument_wind_pile(String instrument_wind_pile) {
        this.instrument_wind_pile = instrument_wind_pile;
    }

    public String getInstrument_wind_pile_desc() {
        return instrument_wind_pile_desc;
    }

    public void setInstrument_wind_pile_desc(String instrument_wind_pile_desc) {
        this.instrument_wind_pile_desc = instrument_wind_pile_desc;
    }

    public String getInstrument_wind_pile_url() {
        return instrument_wind_pile_url;
    }

    public void setInstrument_wind_pile_url(String instrument_wind_pile_url) {
        this.instrument_wind_pile_url = instrument_wind_pile_url;
    }

    public String getCentral_controller() {
        return central_controller;
    }

    public void setCentral_controller(String central_controller) {
        this.central_controller = central_controller;
    }

    public String getCentral_controller_desc() {
        return central_controller_desc;
    }

    public void setCentral_controller_desc(String central_controller_desc) {
        this.central_controller_desc = central_controller_desc;
    }

    public String getCentral_controller_url() {
        return central_controller_url;
    }

    public void setCentral_controller_url(String central_controller_url) {
        this.central_controller_url = central_controller_url;
    }

    public String getPost_sealing_strip() {
        return post_sealing_strip;
    }

    public void setPost_sealing_strip(String post_sealing_strip) {
        this.post_sealing_strip = post_sealing_strip;
    }

    public String getPost_sealing_strip_desc() {
        return post_sealing_strip_desc;
    }

    public void setPost_sealing_strip_desc(String post_sealing_strip_desc) {
        this.post_sealing_strip_desc = post_sealing_strip_desc;
    }

    public String getPost_sealing_strip_url() {
        return post_sealing_strip_url;
    }

    public void setPost_sealing_strip_url(String post_sealing_strip_url) {
        this.post_sealing_strip_url = post_sealing_strip_url;
    }

    public String getExhaust_pipe_silencer() {
        return exhaust_pipe_silencer;
    }

    public void setExhaust_pipe_silencer(String exhaust_pipe_silencer) {
        this.exhaust_pipe_silencer = exhaust_pipe_silencer;
    }

    public String getExhaust_pipe_silencer_desc() {
        return exhaust_pipe_silencer_desc;
    }

    public void setExhaust_pipe_silencer_desc(String exhaust_pipe_silencer_desc) {
        this.exhaust_pipe_silencer_desc = exhaust_pipe_silencer_desc;
    }

    public String getExhaust_pipe_silencer_url() {
        return exhaust_pipe_silencer_url;
    }

    public void setExhaust_pipe_silencer_url(String exhaust_pipe_silencer_url) {
        this.exhaust_pipe_silencer_url = exhaust_pipe_silencer_url;
    }

    /**
     * The getter returns null until setRemote_control is called, because no constructor or
     * initializer gives it a default.
     */
    public String getRemote_control() {
        return remote_control;
    }

    public void setRemote_control(String remote_control) {
        this.remote_control = remote_control;
    }

    public String getRemote_control_desc() {
        return remote_control_desc;
    }

    public void setRemote_control_desc(String remote_control_desc) {
        this.remote_control_desc = remote_control_desc;
    }

    public String getRemote_control_url() {
        return remote_control_url;
    }

    public void setRemote_control_url(String remote_control_url) {
        this.remote_control_url = remote_control_url;
    }

    /**
     * Single-field accessors like this one have no _desc or _url siblings, so getJack is the only
     * way to read the jack result.
     */
    public String getJack() {
        return jack;
    }

    public void setJack(String jack) {
        this.jack = jack;
    }

    public String getTire_wrench() {
        return tire_wrench;
    }

    public void setTire_wrench(String tire_wrench) {
        this.tire_wrench = tire_wrench;
    }

    public String getTriangle_warning_light() {
        return triangle_warning_light;
    }

    public void setTriangle_warning_light(String triangle_warning_light) {
        this.triangle_warning_light = triangle_warning_light;
    }

    public String getFire_extinguisher() {
        return fire_extinguisher;
    }

    public void setFire_extinguisher(String fire_extinguisher) {
        this.fire_extinguisher = fire_extinguisher;
    }

    public String getHorn() {
        return horn;
    }

    public void setHorn(String horn) {
        this.horn = horn;
    }

    /**
     * The glass_heat getter returns exactly the last stored reference. Like every getter here, it
     * performs no conversion and no defaulting.
     */
    public String getGlass_heat() {
        return glass_heat;
    }

    public void setGlass_heat(String glass_heat) {
        this.glass_heat = glass_heat;
    }

    public String getSpare_tire() {
        return spare_tire;
    }

    public void setSpare_tire(String spare_tire) {
        this.spare_tire = spare_tire;
    }

    /**
     * The key_number string is returned unparsed, so callers that treat it as a number must
     * convert it themselves and must handle null.
     */
    public String getKey_number() {
        return key_number;
    }

    /**
     * This is the last setter of the class. It stores the string directly, so any text, or null,
     * becomes the key_number value unchanged.
     */
    public void setKey_number(String key_number) {
        this.key_number = key_number;
    }
}
