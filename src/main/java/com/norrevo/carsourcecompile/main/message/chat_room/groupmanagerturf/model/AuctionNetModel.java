/*
 * Describes one action in a group's auction feed: the acting user as a NetFriendInfo, the time,
 * text, images and an AuctionInfo holding the bid snapshots. The action_type string decides how
 * action_content and action_images are read, with "2" selecting the seller's own description. trhd
 * and ex_ids travel together. No member checks or converts a value; each accessor only stores or
 * returns its field.
 */
package com.norrevo.carsourcecompile.main.message.chat_room.groupmanagerturf.model;

import com.norrevo.carsourcecompile.main.discov.friend_circle.firend_details.model.NetFriendInfo;

import java.util.List;

public class AuctionNetModel {
    private String action_id;
    private String action_time;
    private String action_content;//如果action_type 的状态为2的话， 则此 ka json对应的属性代表的是拍卖品的车主想要返回的文字性描述。
    private List<ImageNetModel> action_images;//如果Action_type的状态为2的话， 则此json属性对应的属性代表的是拍卖品的图片，如果为其他数字， 则代表的是竞拍的客服返回的其他信息或者客服与客户交互的信息
    /**
     * is_own and is_auction hold "1" or "0". Test them with "1".equals(value), so a null value
     * reads as false instead of throwing.
     */
    private String is_own;//	0	用户是否是动态的发布者	"1":"是","0":"否"
    private String is_auction;//	是否有拍卖	"1":"有拍卖","0":"无拍卖"

    public String getFix_flag() {
        return fix_flag;
    }

    public void setFix_flag(String fix_flag) {
        this.fix_flag = fix_flag;
    }

    public String getAction_type() {
        return action_type;
    }

    public void setAction_type(String action_type) {
        this.action_type = action_type;
    }

    /**
     * Stored as a String, so the type check is "2".equals(getAction_type()). An int 2 or an
     * Integer never equals this field.
     */
    private String action_type;//表示  行为类型  。有2 和 其他数字  表示本次行为是 拍卖的车主 写的描述。用于展示，然后更改 item 的背景。字段是 “fix_flag”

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

    private String trhd;//	用于识别是不是聊过天的用户	"1":"聊过天","0":"没聊过天"
    /**
     * ex_ids packs several ids into one string. Splitting "8592,165512" on commas yields two ids,
     * and split on a null value throws, so check it first.
     */
    private String ex_ids;//8592,165512	如果用户没有聊过天就会有ex_ids一栏的信息。包含的数据类似于好友列表中某条信息的Best_friends_other_ID。

    public AuctionInfo getAuction_info() {
        return auction_info;
    }

    public void setAuction_info(AuctionInfo auction_info) {
        this.auction_info = auction_info;
    }

    /**
     * auction_info stays null until setAuction_info runs, so readers check it before calling
     * getMax_bid or getLast_bid.
     */
    private AuctionInfo auction_info;//拍卖信息
    private String detect_id;//	微管理(群)的Detect_id
    private String car_id;
    /**
     * fix_flag has its own setter and is not derived from action_type, so code building this
     * object by hand sets both.
     */
    private String fix_flag;

    public NetFriendInfo getAction_user() {
        return action_user;
    }

    public void setAction_user(NetFriendInfo action_user) {
        this.action_user = action_user;
    }

    /**
     * The acting user has the same NetFriendInfo type as bid_user in BidMaxOrLatModel and
     * BidsNetModel, so one renderer can serve all three.
     */
    private NetFriendInfo action_user;//活动用户


    public String getAction_id() {
        return action_id;
    }

    public void setAction_id(String action_id) {
        this.action_id = action_id;
    }


    public String getAction_time() {
        return action_time;
    }

    public void setAction_time(String action_time) {
        this.action_time = action_time;
    }

    public String getAction_content() {
        return action_content;
    }

    public void setAction_content(String action_content) {
        this.action_content = action_content;
    }

    public List<ImageNetModel> getAction_images() {
        return action_images;
    }

    public void setAction_images(List<ImageNetModel> action_images) {
        this.action_images = action_images;
    }

    public String getIs_own() {
        return is_own;
    }

    public void setIs_own(String is_own) {
        this.is_own = is_own;
    }

    public String getIs_auction() {
        return is_auction;
    }

    public void setIs_auction(String is_auction) {
        this.is_auction = is_auction;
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
}
