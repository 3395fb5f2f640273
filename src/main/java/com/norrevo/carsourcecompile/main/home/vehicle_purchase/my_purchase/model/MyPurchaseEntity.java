/*
 * Holds one purchase request: the wanted brand, series, year, colour, price and similar details,
 * plus status fields for matching and reading. Every value is a String with its own getter and
 * setter, and there is no other logic. The unread flag is meant to hold one of the two constants
 * declared at the top, and MyPurchaseListEntity gathers instances of this type into a list.
 */
package com.norrevo.carsourcecompile.main.home.vehicle_purchase.my_purchase.model;

/**
 * The two constants are the text values for unread_flag: "1" means not yet read and "0" means
 * read. Comparisons should use these names rather than literals, so nobody assumes "1" means done.
 */
public class MyPurchaseEntity {

    //未阅读标志
    public static final String MATCH_CARS_NOT_READ = "1";
    //已阅读标志
    public static final String MATCH_CARS_READ = "0";

    /**
     * Every field is initialised to "", so a new instance returns empty text rather than null. A
     * setter given null still replaces that value, and the getter then returns null.
     */
    private String rq_name = ""; //求购人姓名
    private String rq_mobile = "";   //求购人电话
    private String rq_addr = "";    //求购人归属地
    private String rq_validity_term = "";
    private String brand = "";      //求购意向品牌
    private String series = "";     //求购意向车系
    /**
     * price_range and max_price are separate text fields, and nothing here keeps them consistent.
     * A new instance holds "" in both, on which Integer.parseInt throws NumberFormatException, so
     * check for empty before parsing.
     */
    private String price_range = "";
    private String licence_year = "";   //求购意向注册年份
    private String color = "";      //求购意向颜色
    private String displacement ="";    //求购意向排量
    private String gearbox = "";    //求购意向变速箱
    private String title = "";      //求购标题
    private String content = "";    //求购详情
    private String verify_content = "";
    private String verify_date = "";
    private String rq_type = "";
    private String rq_id = "";
    private String trhd = "";       //求购单在已经提交的“车辆匹配单”中的序号
    private String ex_id = "";      //求购意向车牌牌照所在地
    /**
     * match_count is text as well. Its starting "" is not "0", so code that shows the count or
     * tests for zero must handle empty as a separate case.
     */
    private String match_count = "";
    /**
     * Starts as "", which equals neither MATCH_CARS_NOT_READ nor MATCH_CARS_READ, so a fresh
     * instance counts as neither unread nor read until a setter stores one of them.
     */
    private String unread_flag = "";//该条数据是否未阅读
    private String max_price = "";  //最高价格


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

    public String getMatch_count() {
        return match_count;
    }

    public void setMatch_count(String match_count) {
        this.match_count = match_count;
    }

    public String getUnread_flag() {
        return unread_flag;
    }

    public void setUnread_flag(String unread_flag) {
        this.unread_flag = unread_flag;
    }
}
