/*
 * Carries one auctioned car for display. It holds ids tying the car to an action and a detect
 * group, the highest bid and the ming pai bid (each split into price, person, person id and time),
 * status flags, three image lists, and the poster's phone, name and id. Every value is a String or
 * a list kept as given, so numeric prices and flags must be parsed by the caller. The class
 * extends AbsModel with a type parameter T, as CarListModel does. toString builds a field-by-field
 * string for logging.
 */
package com.norrevo.carsourcecompile.main.message.chat_room.groupmanagerturf.model;

import com.norrevo.carsourcecompile.abs.AbsModel;

import java.util.List;

/**
 * T is only passed on to AbsModel; no member of this class uses it.
 */
public class AuctionModel<T> extends AbsModel<T>{
    /**
     * Uses the same name as AuctionNetModel.action_id, and both are strings, so matching them
     * needs equals rather than ==.
     */
    private String action_id;
    private String detect_id;
    private String car_id;//车辆id
    private String car_desc;
    /**
     * Its accessors keep this exact spelling, getIsAution and setIsAution, so callers must use it
     * as written.
     */
    private String isAution;//否参与竞拍
    private  String max_price_people_ID;
    /**
     * Prices are strings, so compare them only after parsing to numbers: as strings, "900" sorts
     * above "1000".
     */
    private  String max_price;//最高价
    private String max_price_people;//竞拍人
    /**
     * Because the field name itself starts with get, its accessors become getGetMax_price_time and
     * setGetMax_price_time.
     */
    private String getMax_price_time;//竞拍时间
    private String ming_pai_price;//明拍价格
    private String mingpai_people;//明拍人
    private String mingpai_time;//明拍时间
    /**
     * Two ming pai person fields exist, and a check for the same user reads mingpai_people_id
     * rather than the display field mingpai_people.
     */
    private String mingpai_people_id;//明拍人
    private String is_open;//拍卖状态
    private String car_time;//	更新时间 YYYY-MM-DD HH:MM
    /**
     * imgs and image are set independently, so nothing here keeps their lengths or order in step.
     */
    private List<String> imgs;//原始的图片
    private List<ImageNetModel> image;//加了地址前缀的图片
    private String is_top;
    /**
     * bigImgs has its own setter and is not filled from imgs or image.
     */
    private List<String> bigImgs;

    /**
     * The poster's phone, name and id are set apart from the bid person fields, so they can
     * describe a different user than max_price_people or mingpai_people.
     */
    private String phone;
    private String userName;
    private String userId;

    public String getIs_open() {
        return is_open;
    }

    public void setIs_open(String is_open) {
        this.is_open = is_open;
    }

    public String getAction_id() {
        return action_id;
    }

    public void setAction_id(String action_id) {
        this.action_id = action_id;
    }

    public String getDetect_id() {
        return detect_id;
    }

    public void setDetect_id(String detect_id) {
        this.detect_id = detect_id;
    }

    public String getCar_id() {
        return car_id;
    }

    public void setCar_id(String car_id) {
        this.car_id = car_id;
    }

    public String getCar_desc() {
        return car_desc;
    }

    public void setCar_desc(String car_desc) {
        this.car_desc = car_desc;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public String getCar_time() {
        return car_time;
    }

    public void setCar_time(String car_time) {
        this.car_time = car_time;
    }

        public String getMax_price() {
        return max_price;
    }

    public void setMax_price(String max_price) {
        this.max_price = max_price;
    }

    public String getMax_price_people() {
        return max_price_people;
    }

    public void setMax_price_people(String max_price_people) {
        this.max_price_people = max_price_people;
    }

    public String getGetMax_price_time() {
        return getMax_price_time;
    }

    public void setGetMax_price_time(String getMax_price_time) {
        this.getMax_price_time = getMax_price_time;
    }

    public List<ImageNetModel> getImage() {
        return image;
    }

    public void setImage(List<ImageNetModel> image) {
        this.image = image;
    }

    public String getIsAution() {
        return isAution;
    }

    public void setIsAution(String isAution) {
        this.isAution = isAution;
    }

    public String getMax_price_people_ID() {
        return max_price_people_ID;
    }

    public void setMax_price_people_ID(String max_price_people_ID) {
        this.max_price_people_ID = max_price_people_ID;
    }

    public String getMing_pai_price() {
        return ming_pai_price;
    }

    public void setMing_pai_price(String ming_pai_price) {
        this.ming_pai_price = ming_pai_price;
    }

    public String getMingpai_people() {
        return mingpai_people;
    }

    public void setMingpai_people(String mingpai_people) {
        this.mingpai_people = mingpai_people;
    }

    public String getMingpai_time() {
        return mingpai_time;
    }

    public void setMingpai_time(String mingpai_time) {
        this.mingpai_time = mingpai_time;
    }

    public String getMingpai_people_id() {
        return mingpai_people_id;
    }

    public void setMingpai_people_id(String mingpai_people_id) {
        this.mingpai_people_id = mingpai_people_id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getIs_top() {
        return is_top;
    }

    public void setIs_top(String is_top) {
        this.is_top = is_top;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public List<String> getBigImgs() {
        return bigImgs;
    }

    public void setBigImgs(List<String> bigImgs) {
        this.bigImgs = bigImgs;
    }

    /**
     * Builds the log string one field at a time. is_top, bigImgs, phone, userName and userId are
     * not included, so a new field shows up in logs only if it is added here by hand.
     */
    @Override
    public String toString() {
        return "AuctionModel{" +
                "action_id='" + action_id + '\'' +
                ", detect_id='" + detect_id + '\'' +
                ", car_id='" + car_id + '\'' +
                ", car_desc='" + car_desc + '\'' +
                ", is_an_ming_pai='" + '\'' +
                ", imgs=" + imgs +
                ", image=" + image +
                ", car_time='" + car_time + '\'' +
                ", isAution='" + isAution + '\'' +
                ", max_price_people_ID='" + max_price_people_ID + '\'' +
                ", max_price='" + max_price + '\'' +
                ", max_price_people='" + max_price_people + '\'' +
                ", getMax_price_time='" + getMax_price_time + '\'' +
                ", ming_pai_price='" + ming_pai_price + '\'' +
                ", mingpai_people='" + mingpai_people + '\'' +
                ", mingpai_time='" + mingpai_time + '\'' +
                ", mingpai_people_id='" + mingpai_people_id + '\'' +
                ", is_open='" + is_open + '\'' +
                '}';
    }
}
