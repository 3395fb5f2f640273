/*
 * Carries one auction car entry, as a mutable bean built on BaseModel and marked Serializable. It
 * holds ids, a head image, a title, a city, a licence year and a mileage. Every field but
 * detect_id is a String left null until set, while detect_id is an int that defaults to 0.
 */
package com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner.publishauctioncar.fragment.model;

import com.norrevo.carsourcecompile.common.base.baselistfragment.BaseModel;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape. Adding, removing or
 * retyping fields can then stop older serialized copies from being read back.
 */
public class NetAuctionCarModel extends BaseModel implements Serializable {
    private String auction_hall_id;

    private String auction_detect_id;
    /**
     * Unlike auction_detect_id, this id is a primitive int. An unset value reads as 0, not null,
     * so 0 cannot be told apart from "never set".
     */
    private int detect_id;
    private String head_image;
    private String title;
    private String city;
    private String licence_year;
    private String mileage;
    private String t1;

    public String getAuction_hall_id() {
        return auction_hall_id;
    }

    public void setAuction_hall_id(String auction_hall_id) {
        this.auction_hall_id = auction_hall_id;
    }

    public String getAuction_detect_id() {
        return auction_detect_id;
    }

    public void setAuction_detect_id(String auction_detect_id) {
        this.auction_detect_id = auction_detect_id;
    }

    public int getDetect_id() {
        return detect_id;
    }

    public void setDetect_id(int detect_id) {
        this.detect_id = detect_id;
    }

    public String getHead_image() {
        return head_image;
    }

    public void setHead_image(String head_image) {
        this.head_image = head_image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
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

    public String getT1() {
        return t1;
    }

    public void setT1(String t1) {
        this.t1 = t1;
    }

    public String getIs_auction_fail() {
        return is_auction_fail;
    }

    public void setIs_auction_fail(String is_auction_fail) {
        this.is_auction_fail = is_auction_fail;
    }

    public String getAuction_id() {
        return auction_id;
    }

    public void setAuction_id(String auction_id) {
        this.auction_id = auction_id;
    }

    /**
     * These fields are declared after the accessors that use them. Field order in the source does
     * not affect their behaviour, and both start null.
     */
    private String is_auction_fail;
    private String auction_id;


    public String getAuction_car_id() {
        return auction_car_id;
    }

    public void setAuction_car_id(String auction_car_id) {
        this.auction_car_id = auction_car_id;
    }

    /**
     * Declared last but handled like the other String fields: it is null until setAuction_car_id
     * is called.
     */
    private String auction_car_id;
}
