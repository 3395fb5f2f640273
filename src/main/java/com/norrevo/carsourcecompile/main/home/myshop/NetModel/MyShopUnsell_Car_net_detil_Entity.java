/*
 * One not-on-shelf car as the network returns it: brand, series and model ids and names, plus
 * title, origin, image, licence year, mileage, price and extra-fee ids, all stored as unchecked
 * strings. translateModel_Unsell reads title, from_city, licence_year, mileage, total_price and
 * image into a MyShopList2Entity, then binds this object to that row.
 */
package com.norrevo.carsourcecompile.main.home.myshop.NetModel;

public class MyShopUnsell_Car_net_detil_Entity {

    /**
     * translateModel_Unsell does not copy this id into the display row, which keeps it only
     * through the bound object.
     */
    private String  car_id;

    /**
     * Each name field has a matching id field; the two are set separately and nothing here keeps
     * them consistent.
     */
    private String  brand_id;
    private String  brand;
    private String  series_id;
    private String  series;
    private String  model_id;
    private String  model;
    private String  title;

    private String  car_type;
    private String  from_city;
    private String  from_province;
    private String  image;
    /**
     * The licence year and mileage stay as text and are joined as year/mileage without parsing
     * either one.
     */
    private String  licence_year;
    private String  mileage;
    /**
     * The price is copied unchanged into the row's money field.
     */
    private String  total_price	;
    private String  trhd;
    /**
     * The fee ids are held as one string, not a list; nothing here fixes how the ids are
     * separated.
     */
    private String  ex_ids; //增加费用id列表

    public String getCar_id() {
        return car_id;
    }

    public void setCar_id(String car_id) {
        this.car_id = car_id;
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
