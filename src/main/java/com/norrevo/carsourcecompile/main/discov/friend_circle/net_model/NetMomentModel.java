/*
 * Holds one moment: its author, a type code, text, two image lists, like info and comment info.
 * The type is a string, so it is compared with the constants below using equals, not ==. Each
 * getter and setter reads or writes one field directly with no checks, and a setter keeps the
 * caller's list reference rather than a copy, so later changes to that list show up here.
 */
package com.norrevo.carsourcecompile.main.discov.friend_circle.net_model;

import com.norrevo.carsourcecompile.main.discov.friend_circle.friend_circle_fragment.model.ImgsNetModel;

import java.util.ArrayList;

public class NetMomentModel {
    public static final String MOMNET_TYPE_PICTURE_AND_WORD ="1";    //图文动态类型
    public static final String MOMNET_TYPE_TEMPLET_PUBLISH_CAR ="2" ;       //模板发车动态类型
    public static final String MOMNET_TYPE_COLLECT_CAR ="3" ;       //收车动态类型
    public static final String MOMNET_TYPE_MY_CAR ="4" ;       //分享我的车的动态类型

    /**
     * Id of this moment, stored as a string.
     */
    private String moment_id;
    private String user;
    private NetFriendModel user_info;
    private String t1;
    private String trhd;
    private String ex_id;
    /**
     * Compare it with equals against the constants above, since == on strings compares references.
     */
    private String content_type;    //动态类型
    /**
     * A string flag, not a boolean.
     */
    private String delete_flag;     //是否为删除状态
    private String content;     //内容
    /**
     * Plain image strings, held apart from the imgs list below.
     */
    private ArrayList<String> images;   //存储图片的数组
    /**
     * Nested like data; null when not set.
     */
    private NetLikeInfoModel likes_info;
    /**
     * Image entries as ImgsNetModel objects, a second list beside images.
     */
    private ArrayList<ImgsNetModel> imgs;
    /**
     * Nested comment page; null when not set.
     */
    private NetCommentsInfoModel comments_info;
    private String car_id;
    /**
     * Kept as a string id; nothing here checks or resolves it.
     */
    private String transmit_id;
    /**
     * Returned as stored, with no check or parsing.
     */
    private String check_url;

    public String getCheck_url() {
        return check_url;
    }

    public void setCheck_url(String check_url) {
        this.check_url = check_url;
    }

    public NetCommentsInfoModel getComments_info() {
        return comments_info;
    }

    public void setComments_info(NetCommentsInfoModel comments_info) {
        this.comments_info = comments_info;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public NetFriendModel getUser_info() {
        return user_info;
    }

    public void setUser_info(NetFriendModel user_info) {
        this.user_info = user_info;
    }

    public String getMoment_id() {
        return moment_id;
    }

    public void setMoment_id(String moment_id) {
        this.moment_id = moment_id;
    }

    public String getT1() {
        return t1;
    }

    public void setT1(String t1) {
        this.t1 = t1;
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

    public String getContent_type() {
        return content_type;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public String getDelete_flag() {
        return delete_flag;
    }

    public void setDelete_flag(String delete_flag) {
        this.delete_flag = delete_flag;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

    public NetLikeInfoModel getLikes_info() {
        return likes_info;
    }

    public void setLikes_info(NetLikeInfoModel likes_info) {
        this.likes_info = likes_info;
    }

    public ArrayList<ImgsNetModel> getImgs() {
        return imgs;
    }

    public void setImgs(ArrayList<ImgsNetModel> imgs) {
        this.imgs = imgs;
    }

    public String getCar_id() {
        return car_id;
    }

    public void setCar_id(String car_id) {
        this.car_id = car_id;
    }

    public String getTransmit_id() {
        return transmit_id;
    }

    public void setTransmit_id(String transmit_id) {
        this.transmit_id = transmit_id;
    }
}
