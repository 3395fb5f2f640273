/*
 * Holds one entry of a bid list: the bidder as a NetFriendInfo, the bid id, price and time, plus
 * trhd and ex_ids. Its first four fields match BidMaxOrLatModel, but it adds the two chat fields
 * and shares no supertype with it, so one cannot be passed where the other is expected.
 */
package com.norrevo.carsourcecompile.main.message.chat_room.groupmanagerturf.model;

import com.norrevo.carsourcecompile.main.discov.friend_circle.firend_details.model.NetFriendInfo;

public class BidsNetModel {
    private NetFriendInfo bid_user;
    private String bid_id;//竞拍序列
    private String bid;//竞拍价格
    private String bid_time;//竞拍时间
    private String trhd  ;//	用于识别是不是聊过天的用户	"1":"聊过天","0":"没聊过天"
    /**
     * Splitting "8592,165512" on commas gives two ids. The value can be null, and split on null
     * throws NullPointerException.
     */
    private String ex_ids;//8592,165512	如果用户没有聊过天就会有ex_ids一栏的信息。包含的数据类似于好友列表中某条信息的Best_friends_other_ID。

    public String getBid_id() {
        return bid_id;
    }

    public void setBid_id(String bid_id) {
        this.bid_id = bid_id;
    }

    public NetFriendInfo getBid_user() {
        return bid_user;
    }

    public void setBid_user(NetFriendInfo bid_user) {
        this.bid_user = bid_user;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getTrhd() {
        return trhd;
    }

    public void setTrhd(String trhd) {
        this.trhd = trhd;
    }

    public String getBid_time() {
        return bid_time;
    }

    public void setBid_time(String bid_time) {
        this.bid_time = bid_time;
    }

    public String getEx_ids() {
        return ex_ids;
    }

    public void setEx_ids(String ex_ids) {
        this.ex_ids = ex_ids;
    }
}
