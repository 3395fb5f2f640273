package com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner.publishauctioncar.fragment.model;

/**
 * Base information of an inspection report ("data" of /detect/v1/get_base_info), shown on the
 * car-details step of publishing an auction. Field names are the response keys.
 */
public class CarBaseInfoModel {

    private String vin;
    /** 发动机号 */
    private String engine_no;
    /** 使用性质: "1" 非运营, "2" 营运, "3" 营转非. */
    private String use_nature;
    /** 年检证明 date, empty when there is none. */
    private String year_check_certificate_date;
    /** 车船税证明 date, empty when there is none. */
    private String vehicle_certificate_date;
    /** 交强险 date, empty when there is none. */
    private String insurance_flag_date;
    /** 购置税证书: "0" none, "1" present. */
    private String buy_tax_certificate;
    /** Bit mask as a decimal string: 1 行驶证, 2 登记证, 4 保险单, 8 其它. */
    private String other_certificate;

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getEngine_no() {
        return engine_no;
    }

    public void setEngine_no(String engine_no) {
        this.engine_no = engine_no;
    }

    public String getUse_nature() {
        return use_nature;
    }

    public void setUse_nature(String use_nature) {
        this.use_nature = use_nature;
    }

    public String getYear_check_certificate_date() {
        return year_check_certificate_date;
    }

    public void setYear_check_certificate_date(String year_check_certificate_date) {
        this.year_check_certificate_date = year_check_certificate_date;
    }

    public String getVehicle_certificate_date() {
        return vehicle_certificate_date;
    }

    public void setVehicle_certificate_date(String vehicle_certificate_date) {
        this.vehicle_certificate_date = vehicle_certificate_date;
    }

    public String getInsurance_flag_date() {
        return insurance_flag_date;
    }

    public void setInsurance_flag_date(String insurance_flag_date) {
        this.insurance_flag_date = insurance_flag_date;
    }

    public String getBuy_tax_certificate() {
        return buy_tax_certificate;
    }

    public void setBuy_tax_certificate(String buy_tax_certificate) {
        this.buy_tax_certificate = buy_tax_certificate;
    }

    public String getOther_certificate() {
        return other_certificate;
    }

    public void setOther_certificate(String other_certificate) {
        this.other_certificate = other_certificate;
    }
}
