/*
 * Holds one car's listing details as a mutable bean. Every field is a String with a plain getter
 * and setter, so dates, counts and flags all travel as text, and nothing here parses, checks or
 * defaults them. Each field stays null until its setter is called.
 */
package com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner.publishauctioncar.fragment.model;

/**
 * No constructor is declared, so instances come from the implicit no-arg constructor and are
 * filled through setters. Unlike NetAuctionCarModel, it neither extends BaseModel nor implements
 * Serializable.
 */
public class Liu_Pai_CarInfoModel {

    /**
     * Both auction ids are kept side by side, and neither is checked for null or empty when set.
     */
    private String auction_id;
    private String auction_car_id;
    /**
     * Stored exactly as the caller gives it, with no date format enforced; the same holds for the
     * other date fields below.
     */
    private String product_date;
    private String car_city;
    private String card_city;
    /**
     * The *_flag fields are Strings, not booleans. Callers must compare them as text and treat
     * null as "not set".
     */
    private String car_card_flag;
    private String car_lifting_flag;
    private String color_c_flag;
    private String invoice_flag;
    private String violation_flag;
    private String maintain_flag;
    private String instructions_flag;
    private String host_insurance_flag;
    private String change_name_flag;
    private String import_flag;
    private String mortgage_flag;
    /**
     * used_host_nature and host_nature are separate fields with separate accessors. Setting one
     * never changes the other.
     */
    private String used_host_nature;
    private String host_nature;
    private String car_belong;
    /**
     * Kept as text, so any caller that needs a number must parse it itself and handle null or
     * non-numeric values.
     */
    private String transfer_times;
    private String insurance_closing_date;
    private String force_scrap_date;
    private String last_change_date;
    private String car_remark;

    public String getAuction_id() {
        return auction_id;
    }
    public void setAuction_id(String auction_id) {
        this.auction_id = auction_id;
    }
    public String getAuction_car_id() {
        return auction_car_id;
    }
    public void setAuction_car_id(String auction_car_id) {
        this.auction_car_id = auction_car_id;
    }
    public String getProduct_date() {
        return product_date;
    }
    public void setProduct_date(String product_date) {
        this.product_date = product_date;
    }
    public String getCar_city() {
        return car_city;
    }
    public void setCar_city(String car_city) {
        this.car_city = car_city;
    }
    public String getCard_city() {
        return card_city;
    }
    public void setCard_city(String card_city) {
        this.card_city = card_city;
    }
    /**
     * The accessors do not follow field declaration order, so find a field's pair by name rather
     * than by position.
     */
    public String getColor_c_flag() {
        return color_c_flag;
    }
    public void setColor_c_flag(String color_c_flag) {
        this.color_c_flag = color_c_flag;
    }
    public String getCar_lifting_flag() {
        return car_lifting_flag;
    }
    public void setCar_lifting_flag(String car_lifting_flag) {
        this.car_lifting_flag = car_lifting_flag;
    }
    public String getCar_card_flag() {
        return car_card_flag;
    }
    public void setCar_card_flag(String car_card_flag) {
        this.car_card_flag = car_card_flag;
    }
    public String getInvoice_flag() {
        return invoice_flag;
    }
    public void setInvoice_flag(String invoice_flag) {
        this.invoice_flag = invoice_flag;
    }
    public String getViolation_flag() {
        return violation_flag;
    }
    public void setViolation_flag(String violation_flag) {
        this.violation_flag = violation_flag;
    }
    public String getMaintain_flag() {
        return maintain_flag;
    }
    public void setMaintain_flag(String maintain_flag) {
        this.maintain_flag = maintain_flag;
    }
    public String getInstructions_flag() {
        return instructions_flag;
    }
    public void setInstructions_flag(String instructions_flag) {
        this.instructions_flag = instructions_flag;
    }
    public String getHost_insurance_flag() {
        return host_insurance_flag;
    }
    public void setHost_insurance_flag(String host_insurance_flag) {
        this.host_insurance_flag = host_insurance_flag;
    }
    public String getChange_name_flag() {
        return change_name_flag;
    }
    public void setChange_name_flag(String change_name_flag) {
        this.change_name_flag = change_name_flag;
    }
    public String getImport_flag() {
        return import_flag;
    }
    public void setImport_flag(String import_flag) {
        this.import_flag = import_flag;
    }
    public String getMortgage_flag() {
        return mortgage_flag;
    }
    public void setMortgage_flag(String mortgage_flag) {
        this.mortgage_flag = mortgage_flag;
    }
    public String getHost_nature() {
        return host_nature;
    }
    public void setHost_nature(String host_nature) {
        this.host_nature = host_nature;
    }
    public String getUsed_host_nature() {
        return used_host_nature;
    }
    public void setUsed_host_nature(String used_host_nature) {
        this.used_host_nature = used_host_nature;
    }
    public String getCar_belong() {
        return car_belong;
    }
    public void setCar_belong(String car_belong) {
        this.car_belong = car_belong;
    }
    public String getTransfer_times() {
        return transfer_times;
    }
    public void setTransfer_times(String transfer_times) {
        this.transfer_times = transfer_times;
    }
    public String getInsurance_closing_date() {
        return insurance_closing_date;
    }
    public void setInsurance_closing_date(String insurance_closing_date) {
        this.insurance_closing_date = insurance_closing_date;
    }
    public String getForce_scrap_date() {
        return force_scrap_date;
    }
    public void setForce_scrap_date(String force_scrap_date) {
        this.force_scrap_date = force_scrap_date;
    }
    public String getLast_change_date() {
        return last_change_date;
    }
    public void setLast_change_date(String last_change_date) {
        this.last_change_date = last_change_date;
    }
    public String getCar_remark() {
        return car_remark;
    }
    public void setCar_remark(String car_remark) {
        this.car_remark = car_remark;
    }

    /**
     * Declared after the other accessors but otherwise like every other field: it starts null and
     * changes only through its setter.
     */
    private String spec_rule;

    public String getSpec_rule() {
        return spec_rule;
    }

    public void setSpec_rule(String spec_rule) {
        this.spec_rule = spec_rule;
    }
}
