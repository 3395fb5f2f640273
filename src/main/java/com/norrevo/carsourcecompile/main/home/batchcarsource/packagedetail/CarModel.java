/*
 * Holds one car of an auction package as plain string fields with a getter and setter for each.
 * PackageDetailAdapter reads them to fill a list row, and PackageDetailActivity writes bid after a
 * price is accepted. No field is parsed or checked, so numbers and dates stay in whatever text
 * form they are set with.
 */
package com.norrevo.carsourcecompile.main.home.batchcarsource.packagedetail;

public class CarModel {
    private String auction_no;
    /**
     * Passed as car_id both to the maintenance record screen and to the bid request.
     */
    private String id;
    private String model;
    private String license_date;
    private String mileage;
    private String operational_nature;
    private String license_plate_city;
    private String car_city;
    /**
     * An empty or null value means no bid by this user is shown. After a successful bid it holds
     * the TransferPrice.calculate result, which the row shows with the 万 suffix.
     */
    private String bid;
    public String getAuction_no() {
        return auction_no;
    }
    public void setAuction_no(String auction_no) {
        this.auction_no = auction_no;
    }
    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getModel() {
        return model;
    }
    public void setModel(String model) {
        this.model = model;
    }
    public String getLicense_date() {
        return license_date;
    }
    public void setLicense_date(String license_date) {
        this.license_date = license_date;
    }
    public String getMileage() {
        return mileage;
    }
    public void setMileage(String mileage) {
        this.mileage = mileage;
    }
    public String getOperational_nature() {
        return operational_nature;
    }
    public void setOperational_nature(String operational_nature) {
        this.operational_nature = operational_nature;
    }
    public String getLicense_plate_city() {
        return license_plate_city;
    }
    public void setLicense_plate_city(String license_plate_city) {
        this.license_plate_city = license_plate_city;
    }
    public String getCar_city() {
        return car_city;
    }
    public void setCar_city(String car_city) {
        this.car_city = car_city;
    }
    public String getBid() {
        return bid;
    }
    public void setBid(String bid) {
        this.bid = bid;
    }
    
}
