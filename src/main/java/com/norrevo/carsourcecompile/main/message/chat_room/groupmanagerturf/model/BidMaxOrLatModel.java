/*
 * Holds one bid snapshot, used for the highest, latest and user's latest bid in AuctionInfo and
 * CarPriceNetModel. It keeps the bidder as a NetFriendInfo plus the bid id, price and time as
 * strings, and each accessor only stores or returns its field.
 */
package com.norrevo.carsourcecompile.main.message.chat_room.groupmanagerturf.model;

import com.norrevo.carsourcecompile.main.discov.friend_circle.firend_details.model.NetFriendInfo;

public class BidMaxOrLatModel {
    private NetFriendInfo bid_user;
    private String bid_id;//竞拍序列
    private String bid;//竞拍价格
    private String bid_time;//竞拍时间

    public NetFriendInfo getBid_user() {
        return bid_user;
    }

    public void setBid_user(NetFriendInfo bid_user) {
        this.bid_user = bid_user;
    }

    public String getBid_id() {
        return bid_id;
    }

    public void setBid_id(String bid_id) {
        this.bid_id = bid_id;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getBid_time() {
        return bid_time;
    }

    public void setBid_time(String bid_time) {
        this.bid_time = bid_time;
    }
}
