/*
 * Describes one car from a dealer listing as received. It holds ids and names for brand, series
 * and model, a title, a type code, city and province, a main image, licence year, mileage, a
 * price, and the trhd and ex_ids chat fields. Every value is a String, including mileage and
 * price, so callers parse numbers themselves and handle null. Each accessor only stores or returns
 * its field.
 */
package com.norrevo.carsourcecompile.main.message.chat_room.groupmanagerturf.model;

public class CarListNetModel {
    private  String car_id; //	车辆在车商系统中的id
    private String detect_id; //	微管理(群)的Detect_id		"0"
    /**
     * Test the new-brand case with "0".equals(brand_id). A null brand_id fails that test and needs
     * its own branch; series_id and model_id follow the same rule.
     */
    private  String  brand_id; //	这是微管理定义的品牌id，如果是0，说明是新的车辆品牌		"16"
    private  String  brand; //汽车品牌		"大众"
    private  String series_id; //	这是微管理定义的车系id，如果是0，说明是新的车系		"144"
    private  String series; //	车系		"宝来"
    private String  model_id; //	这是微管理定义的款型id，如果是0，说明是新的款型		"851"
    private  String  model; //	款型		"2012款 1.6L 自动舒适型"
    private  String  title; //	车辆描述		"2012款 1.6L 自动舒适型(手自一体)"
    private  String  car_type; //	这是按微管理的定义分类的类型		"2"
    private  String  from_city; //	车所在的城市		"杭州"
    private  String  from_province; //车所在的省份		"浙江"
    private  String  image ; //车辆的主图
    /**
     * Holds only a year such as "2012", not a full date, so it parses as an int and not with a
     * date parser.
     */
    private  String  licence_year ; //上牌时间		"2012"
    /**
     * Mileage is a digit string such as "146000". Integer.parseInt turns that into 146000 but
     * throws NumberFormatException on null or empty text.
     */
    private  String  mileage ; //里程数		"146000"
    /**
     * The price has decimals, as in "4.50", so Integer.parseInt fails on it. Parse it with
     * Double.parseDouble or new BigDecimal instead.
     */
    private  String  total_price ; //	报价		"4.50"
    private  String  trhd ; //用于识别是不是聊过天的用户	"1":"聊过天","0":"没聊过天"
    /**
     * Splitting "1728041,1727385,4366023" on commas yields three ids. The value may be null, so
     * check before calling split.
     */
    private  String  ex_ids ; //	"1728041,1727385,4366023"	如果用户没有聊过天就会有ex_ids一栏的信息。包含的数据类似于好友列表中某条信息的最后一条消息的From_or_To信息，但是改成了可以的形式

    public String getCar_id() {
        return car_id;
    }

    public void setCar_id(String car_id) {
        this.car_id = car_id;
    }

    public String getDetect_id() {
        return detect_id;
    }

    public void setDetect_id(String detect_id) {
        this.detect_id = detect_id;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCar_type() {
        return car_type;
    }

    public void setCar_type(String car_type) {
        this.car_type = car_type;
    }

    public String getFrom_city() {
        return from_city;
    }

    public void setFrom_city(String from_city) {
        this.from_city = from_city;
    }

    public String getFrom_province() {
        return from_province;
    }

    public void setFrom_province(String from_province) {
        this.from_province = from_province;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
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

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public String getTrhd() {
        return trhd;
    }

    public void setTrhd(String trhd) {
        this.trhd = trhd;
    }

    public String getEx_ids() {
        return ex_ids;
    }

    public void setEx_ids(String ex_ids) {
        this.ex_ids = ex_ids;
    }
}
