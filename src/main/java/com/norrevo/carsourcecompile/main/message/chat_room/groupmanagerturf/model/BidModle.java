/*
 * Holds one bid as a flat record: the group and auction it belongs to, the bid id, the bidder's
 * nickname and id, the price and the time, all as strings. Unlike BidsNetModel it carries the
 * bidder as a name and an id rather than a NetFriendInfo, and its toString prints every field for
 * logging.
 */
package com.norrevo.carsourcecompile.main.message.chat_room.groupmanagerturf.model;

public class BidModle {
    private String  group_id;//	看此出价是不是本群成员出的
    private String  auction_id;//	用于获取当前auction_id，用于将其与某款车关联
    private String  bid_id;//	竞拍序列
    private String  bid_user;//	竞拍用户昵称名
    /**
     * Compare this with the current user's id using equals called on the known non-null id, so a
     * null bid_user_id simply fails to match.
     */
    private String  bid_user_id;//	竞拍者ID 用于与当前用户比较，高亮显示
    /**
     * The price is text, so parse it before ordering: as strings "95" sorts after "100".
     */
    private String  bid;//竞拍价格
    private String  bid_time;//竞拍时间

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getAuction_id() {
        return auction_id;
    }

    public void setAuction_id(String auction_id) {
        this.auction_id = auction_id;
    }

    public String getBid_id() {
        return bid_id;
    }

    public void setBid_id(String bid_id) {
        this.bid_id = bid_id;
    }

    public String getBid_user() {
        return bid_user;
    }

    public void setBid_user(String bid_user) {
        this.bid_user = bid_user;
    }

    public String getBid_user_id() {
        return bid_user_id;
    }

    public void setBid_user_id(String bid_user_id) {
        this.bid_user_id = bid_user_id;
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

    @Override
    public String toString() {
        return "BidModle{" +
                "group_id='" + group_id + '\'' +
                ", auction_id='" + auction_id + '\'' +
                ", bid_id='" + bid_id + '\'' +
                ", bid_user='" + bid_user + '\'' +
                ", bid_user_id='" + bid_user_id + '\'' +
                ", bid='" + bid + '\'' +
                ", bid_time='" + bid_time + '\'' +
                '}';
    }
}
