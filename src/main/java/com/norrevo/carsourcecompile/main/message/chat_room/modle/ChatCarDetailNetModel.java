/*
 * Holds the car details delivered to a chat room as a plain data object. Every value except the
 * image list is a String, with no defaults, parsing or validation, so any field that was never set
 * reads as null. CarDetailTransfer reads most of these fields to fill a PersonCarDetailEntity and
 * leaves the rest out.
 */
package com.norrevo.carsourcecompile.main.message.chat_room.modle;

import com.norrevo.carsourcecompile.main.home.personal_car_res.model.ImageEntity;

import java.util.List;

public class ChatCarDetailNetModel {


    /**
     * The car identifier is kept as text; nothing in this class treats it as a number.
     */
    private String car_id;

    /**
     * This is the only field that is not a String, and it can be null. The getter and setter pass
     * the same List reference in and out, so a caller's edits to that list change this model.
     */
    private List<ImageEntity> image;

    private String title;

    private String brand_id;

    private String brand;

    private String series_id;

    private String series;

    private String model_id;

    private String model;

    /**
     * Price, mileage, displacement and the other measurements below are kept as raw strings. Units
     * and number formats stay exactly as received, and any arithmetic needs parsing by the caller.
     */
    private String net_price;

    /**
     * Flag-like fields such as this one are Strings too, so callers must compare text values
     * rather than booleans, and an absent flag is null rather than false.
     */
    private String is_multisite;

    private String displacement;

    private String gearbox;

    private String mileage;

    private String emission_standard;

    private String licence_date;

    private String city;

    private String geo_code;

    private String license_plate_city;

    private String description;

    private String mobile;

    private String contactor;

    private String car_type;

    private String favourite_id;

    private String is_favourite;

    /**
     * CarDetailTransfer does not copy these two quote fields, so a PersonCarDetailEntity built
     * there does not carry them in its own fields.
     */
    private String min_check_quote;
    private String cof_check_quote;

    /**
     * CarDetailTransfer copies the four apply fields below and is_offline into the entity.
     */
    private String show_apply_flag;
    private String apply_h5_url;
    private String apply_title;
    private String apply_desc;
    private String is_offline;


    /**
     * CarDetailTransfer copies show_history_flag but not transmit_id or the three apply_4 flags
     * below it.
     */
    private String show_history_flag;
    private String transmit_id;
    private String apply_4_transfer_flag;
    private String apply_4_detect_flag;
    private String apply_4_transport_flag;

    /**
     * The accessors below are plain reads and writes of the fields with no checks, so a setter
     * stores null or an empty string as is.
     */
    public String getMin_check_quote() {
        return min_check_quote;
    }

    public void setMin_check_quote(String min_check_quote) {
        this.min_check_quote = min_check_quote;
    }

    public String getCof_check_quote() {
        return cof_check_quote;
    }

    public void setCof_check_quote(String cof_check_quote) {
        this.cof_check_quote = cof_check_quote;
    }

    public String getShow_apply_flag() {
        return show_apply_flag;
    }

    public void setShow_apply_flag(String show_apply_flag) {
        this.show_apply_flag = show_apply_flag;
    }

    public String getApply_h5_url() {
        return apply_h5_url;
    }

    public void setApply_h5_url(String apply_h5_url) {
        this.apply_h5_url = apply_h5_url;
    }

    public String getApply_title() {
        return apply_title;
    }

    public void setApply_title(String apply_title) {
        this.apply_title = apply_title;
    }

    public String getApply_desc() {
        return apply_desc;
    }

    public void setApply_desc(String apply_desc) {
        this.apply_desc = apply_desc;
    }

    public String getTransmit_id() {
        return transmit_id;
    }

    public void setTransmit_id(String transmit_id) {
        this.transmit_id = transmit_id;
    }

    public String getApply_4_transfer_flag() {
        return apply_4_transfer_flag;
    }

    public void setApply_4_transfer_flag(String apply_4_transfer_flag) {
        this.apply_4_transfer_flag = apply_4_transfer_flag;
    }

    public String getApply_4_detect_flag() {
        return apply_4_detect_flag;
    }

    public void setApply_4_detect_flag(String apply_4_detect_flag) {
        this.apply_4_detect_flag = apply_4_detect_flag;
    }

    public String getApply_4_transport_flag() {
        return apply_4_transport_flag;
    }

    public void setApply_4_transport_flag(String apply_4_transport_flag) {
        this.apply_4_transport_flag = apply_4_transport_flag;
    }

    public String getShow_history_flag() {
        return show_history_flag;
    }

    public void setShow_history_flag(String show_history_flag) {
        this.show_history_flag = show_history_flag;
    }

    public String getIs_offline() {
        return is_offline;
    }

    public void setIs_offline(String is_offline) {
        this.is_offline = is_offline;
    }


    public String getCar_id() {
        return car_id;
    }

    public void setCar_id(String car_id) {
        this.car_id = car_id;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<ImageEntity> getImage() {
        return image;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show up here.
     */
    public void setImage(List<ImageEntity> image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getSeries_id() {
        return series_id;
    }

    public void setSeries_id(String series_id) {
        this.series_id = series_id;
    }

    public String getSeries() {
        return series;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    public String getModel_id() {
        return model_id;
    }

    public void setModel_id(String model_id) {
        this.model_id = model_id;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getNet_price() {
        return net_price;
    }

    public void setNet_price(String net_price) {
        this.net_price = net_price;
    }

    /**
     * is_multisite is a String flag like the others, and CarDetailTransfer copies it unchanged.
     */
    public String getIs_multisite() {
        return is_multisite;
    }

    public void setIs_multisite(String is_multisite) {
        this.is_multisite = is_multisite;
    }

    public String getDisplacement() {
        return displacement;
    }

    public void setDisplacement(String displacement) {
        this.displacement = displacement;
    }

    public String getGearbox() {
        return gearbox;
    }

    public void setGearbox(String gearbox) {
        this.gearbox = gearbox;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public String getEmission_standard() {
        return emission_standard;
    }

    public void setEmission_standard(String emission_standard) {
        this.emission_standard = emission_standard;
    }

    /**
     * The licence date is stored as text in the format it arrived in; no date parsing is done
     * here.
     */
    public String getLicence_date() {
        return licence_date;
    }

    public void setLicence_date(String licence_date) {
        this.licence_date = licence_date;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * geo_code and city are independent strings; nothing here keeps them consistent.
     */
    public String getGeo_code() {
        return geo_code;
    }

    public void setGeo_code(String geo_code) {
        this.geo_code = geo_code;
    }

    public String getLicense_plate_city() {
        return license_plate_city;
    }

    public void setLicense_plate_city(String license_plate_city) {
        this.license_plate_city = license_plate_city;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getContactor() {
        return contactor;
    }

    public void setContactor(String contactor) {
        this.contactor = contactor;
    }

    public String getCar_type() {
        return car_type;
    }

    public void setCar_type(String car_type) {
        this.car_type = car_type;
    }

    /**
     * Returns the text value as stored; interpreting it as true or false is left to the caller.
     */
    public String getIs_favourite() {
        return is_favourite;
    }

    public void setIs_favourite(String is_favourite) {
        this.is_favourite = is_favourite;
    }

    /**
     * favourite_id and is_favourite are separate fields, and this class enforces no link between
     * them.
     */
    public String getFavourite_id() {
        return favourite_id;
    }

    public void setFavourite_id(String favourite_id) {
        this.favourite_id = favourite_id;
    }


}
