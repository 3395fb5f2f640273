/*
 * Describes one car in a group's car list. It has the same brand, series, model, location, image,
 * licence year, mileage and price strings as CarListNetModel, and adds t1, a read flag, two price
 * flags and a list of Integer tag codes. All other values are strings held as given. trhd here
 * also takes a third value, "2", beyond the chatted and not-chatted pair.
 */
package com.norrevo.carsourcecompile.main.message.chat_room.groupmanagerturf.model;

import java.util.List;

public class GroupCarNetModel {
    private String car_id;
    /**
     * "0" in brand_id, series_id or model_id marks an entry new to the catalogue. Compare with
     * "0".equals(...) before looking anything up by that id.
     */
    private String brand_id ;// "15",//	这是微管理定义的品牌id，如果是0，说明是新的车辆品牌
    private String brand;// "大众",//汽车品牌
    private String series_id;// 这是微管理定义的车系id，如果是0，说明是新的车系
    private String series;// 车系
    private String model_id;//"255",	"这是微管理定义的款型id，如果是0，说明是新的款型
    private String model;// "2010款 1.4TSI 自动尊享型"	款型
    private String car_type;// "4"	这是按微管理的定义分类的类型
    private String title;// "2010款 1.4TSI 自动尊享型"	车辆描述
    private String from_city;// 车所在的城市
    private String from_province;// 车所在的省份
    private String image;// 车辆的主图
    private String licence_year;// "2010",	上牌时间
    private String mileage;// 里程数
    private String t1;// 	驾时间	"11"
    private String total_price;// 报价
    /**
     * Test for "2" before the chat check. A branch that treats every value other than "1" as not
     * chatted would otherwise also catch the system auction case.
     */
    private String trhd;// 	用于识别是不是聊过天的用户	"1":"聊过天","0":"没聊过天",当为 2 的时候为系统竞拍 车辆信息
    /**
     * One comma-separated string; "1728041,1727385,4366023" splits into three ids.
     */
    private String ex_ids;// 	"1728041,1727385,4366023"	如果用户没有聊过天就会有ex_ids一栏的信息。包含的数据类似于好友列表中某条信息的Best_friends_other_ID。
    /**
     * Compare with "0".equals(is_read), which returns false for null instead of throwing.
     */
    private String is_read;//是否被discovery_id这个用户阅读过	没看过"0"
    /**
     * price_change_flag and price_down_flag are separate strings set independently, so "1" in one
     * does not mean "1" in the other.
     */
    private String price_change_flag;//"1",	价格变动标记，是否有价格变动   0/1
    private String price_down_flag;//"1",	降价标志	是否有降价
    /**
     * A tag list [100,111] holds two Integer entries, and tags.contains(100) boxes 100 and finds
     * it. The field stays null until setTags runs, so check it before calling contains.
     */
    private List<Integer> tags;//tags	"[100,111]"	关键标签（1主动降价，11，12保险有效，直至最近日期，2材料满，21，22免手续费期，30免押金，4材料最近更新，100新车，101具备里程表，102具备二手车证明，110缴税到期日期，111交强险保险日期，120商业险保险日期，2 材料最近更新，3材料满，4manyi订单）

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

    public String getCar_type() {
        return car_type;
    }

    public void setCar_type(String car_type) {
        this.car_type = car_type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getT1() {
        return t1;
    }

    public void setT1(String t1) {
        this.t1 = t1;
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

    public String getIs_read() {
        return is_read;
    }

    public void setIs_read(String is_read) {
        this.is_read = is_read;
    }

    public String getPrice_change_flag() {
        return price_change_flag;
    }

    public void setPrice_change_flag(String price_change_flag) {
        this.price_change_flag = price_change_flag;
    }

    public String getPrice_down_flag() {
        return price_down_flag;
    }

    public void setPrice_down_flag(String price_down_flag) {
        this.price_down_flag = price_down_flag;
    }

    public List<Integer> getTags() {
        return tags;
    }

    /**
     * Keeps the caller's list reference without copying, so later edits to that list are visible
     * through getTags.
     */
    public void setTags(List<Integer> tags) {
        this.tags = tags;
    }
}
