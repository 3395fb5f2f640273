/*
 * Holds one buyer requirement matched to a car, as received in MatchRequirementListEntity's reqs
 * list. Every field is a String with a plain getter and setter and no checks, so any field may be
 * null or empty. MatchRequirementAdapter joins several fields into labelled row text. It uses
 * rq_mobile to decide whether the row can place a call.
 */
package com.norrevo.carsourcecompile.main.home.vehicle_purchase.i_can_provide_cars.model;

public class MatchRequirementEntity {
    private String contacted_flag;
    private String trhd;
    private String ex_id;
    private String rq_id;
    private String rq_name;
    /**
     * Null or empty makes the row show a notice when tapped; otherwise the value follows "tel:" in
     * the call URI as-is.
     */
    private String rq_mobile;
    /**
     * Printed directly before rq_name in one text, with no space between.
     */
    private String rq_addr;
    private String rq_type;
    /**
     * Shown after the validity label as received, with no date parsing.
     */
    private String rq_validity_term;
    private String brand;
    private String series;
    /**
     * The row's price label reads max_price, not this field.
     */
    private String price_range;
    private String licence_year;
    private String color;
    private String displacement;
    private String gearbox;
    private String title;
    private String content;
    /**
     * Shown without a label; a null value gives empty text.
     */
    private String verify_content;
    private String verify_date;
    /**
     * A String, so the price label shows it exactly as set, with no number formatting.
     */
    private String max_price;//最高价

    public String getMax_price() {
        return max_price;
    }

    public void setMax_price(String max_price) {
        this.max_price = max_price;
    }

    public String getRq_name() {
        return rq_name;
    }

    public void setRq_name(String rq_name) {
        this.rq_name = rq_name;
    }

    /**
     * The adapter reads this twice: at bind to choose the listener, and again on tap to build the
     * number. Changing it between the two can change the number dialed.
     */
    public String getRq_mobile() {
        return rq_mobile;
    }

    public void setRq_mobile(String rq_mobile) {
        this.rq_mobile = rq_mobile;
    }

    public String getRq_addr() {
        return rq_addr;
    }

    public void setRq_addr(String rq_addr) {
        this.rq_addr = rq_addr;
    }

    public String getRq_validity_term() {
        return rq_validity_term;
    }

    public void setRq_validity_term(String rq_validity_term) {
        this.rq_validity_term = rq_validity_term;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getSeries() {
        return series;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    public String getPrice_range() {
        return price_range;
    }

    public void setPrice_range(String price_range) {
        this.price_range = price_range;
    }

    public String getLicence_year() {
        return licence_year;
    }

    public void setLicence_year(String licence_year) {
        this.licence_year = licence_year;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getVerify_content() {
        return verify_content;
    }

    public void setVerify_content(String verify_content) {
        this.verify_content = verify_content;
    }

    public String getVerify_date() {
        return verify_date;
    }

    public void setVerify_date(String verify_date) {
        this.verify_date = verify_date;
    }

    public String getRq_type() {
        return rq_type;
    }

    public void setRq_type(String rq_type) {
        this.rq_type = rq_type;
    }

    public String getRq_id() {
        return rq_id;
    }

    public void setRq_id(String rq_id) {
        this.rq_id = rq_id;
    }

    public String getTrhd() {
        return trhd;
    }

    public void setTrhd(String trhd) {
        this.trhd = trhd;
    }

    public String getEx_id() {
        return ex_id;
    }

    public void setEx_id(String ex_id) {
        this.ex_id = ex_id;
    }

    public String getContacted_flag() {
        return contacted_flag;
    }

    public void setContacted_flag(String contacted_flag) {
        this.contacted_flag = contacted_flag;
    }
}
