/*
 * Holds one auctioned-car record as plain string fields, each with a getter and setter that store
 * or return the value with no checks or conversion. It extends BaseModel, so it can serve as the
 * item type of a list screen built on the shared list base. Every value, ids, prices, mileage and
 * licence year included, stays a string, so a caller that needs a number must parse it and handle
 * null or empty text itself.
 */
package com.norrevo.carsourcecompile.main.auction.auctionmanager.auctionedtomecar.model;

import com.norrevo.carsourcecompile.common.base.baselistfragment.BaseModel;

public class Net_AuctionedModel extends BaseModel {
    /**
     * Ids tying the record to its hall, auction, auction car and detection entry; the setters
     * store whatever is passed, null included.
     */
    private String auction_hall_id;
    private String auction_id;
    private String auction_car_id;
    private String detect_id;
    /**
     * Display values for the car card; mileage, rate number and bid price are held as strings
     * exactly as set, with no unit or number format applied.
     */
    private String auction_hall_name;
    private String head_image;
    private String emission_standard;
    private String title;
    private String car_city;
    private String licence_year;
    private String mileage;
    private String rate_no;
    private String bid_price;
    /**
     * Hall status is a raw string, and no set of allowed values is enforced here.
     */
    private String hall_status;


    public String getAuction_hall_id() {
        return auction_hall_id;
    }

    public void setAuction_hall_id(String auction_hall_id) {
        this.auction_hall_id = auction_hall_id;
    }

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

    public String getDetect_id() {
        return detect_id;
    }

    public void setDetect_id(String detect_id) {
        this.detect_id = detect_id;
    }

    public String getAuction_hall_name() {
        return auction_hall_name;
    }

    public void setAuction_hall_name(String auction_hall_name) {
        this.auction_hall_name = auction_hall_name;
    }

    public String getHead_image() {
        return head_image;
    }

    public void setHead_image(String head_image) {
        this.head_image = head_image;
    }

    public String getEmission_standard() {
        return emission_standard;
    }

    public void setEmission_standard(String emission_standard) {
        this.emission_standard = emission_standard;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCar_city() {
        return car_city;
    }

    public void setCar_city(String car_city) {
        this.car_city = car_city;
    }

    public String getLicence_year() {
        return licence_year;
    }

    public void setLicence_year(String licence_year) {
        this.licence_year = licence_year;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public String getRate_no() {
        return rate_no;
    }

    public void setRate_no(String rate_no) {
        this.rate_no = rate_no;
    }

    public String getBid_price() {
        return bid_price;
    }

    public void setBid_price(String bid_price) {
        this.bid_price = bid_price;
    }

    public String getHall_status() {
        return hall_status;
    }

    public void setHall_status(String hall_status) {
        this.hall_status = hall_status;
    }
}
