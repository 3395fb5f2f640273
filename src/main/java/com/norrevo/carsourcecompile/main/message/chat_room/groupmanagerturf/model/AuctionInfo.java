/*
 * Holds the auction state attached to an auction post. It keeps an auction id, an open flag stored
 * as a string, and three bid snapshots of type BidMaxOrLatModel for the highest bid, the latest
 * bid and the current user's latest bid. Every setter stores its value as given and every getter
 * returns it unchanged, so callers parse the flag and bid prices.
 */
package com.norrevo.carsourcecompile.main.message.chat_room.groupmanagerturf.model;

public class AuctionInfo {
    private String auction_id;//拍卖标识
    private String is_open;//	是否有拍卖	"1":"有拍卖","0":"无拍卖"

    public String getAuction_id() {
        return auction_id;
    }

    public void setAuction_id(String auction_id) {
        this.auction_id = auction_id;
    }

    public String getIs_open() {
        return is_open;
    }

    public void setIs_open(String is_open) {
        this.is_open = is_open;
    }

    public BidMaxOrLatModel getMax_bid() {
        return max_bid;
    }

    public void setMax_bid(BidMaxOrLatModel max_bid) {
        this.max_bid = max_bid;
    }

    public BidMaxOrLatModel getLast_bid() {
        return last_bid;
    }

    public void setLast_bid(BidMaxOrLatModel last_bid) {
        this.last_bid = last_bid;
    }

    public BidMaxOrLatModel getUser_last_bid() {
        return user_last_bid;
    }

    public void setUser_last_bid(BidMaxOrLatModel user_last_bid) {
        this.user_last_bid = user_last_bid;
    }

    /**
     * These three references stay null until their setters run, so readers check for null before
     * calling getBid or getBid_user on them.
     */
    private BidMaxOrLatModel max_bid;//最大的竞拍。包含用户的具体信息，以及竞拍的价格、竞拍时间等等。参考friend_list里面的朋友的具体信息。如果为空。则没有最大的竞拍信息。反之，请自行解析。最下列属性(auction_info竞拍信息属性)
    private BidMaxOrLatModel last_bid;//最后的竞拍。与用户不一定是同一个人。如果其他人还没有叫价，这个last_bid的json会返回自己的信息。具体参见最大的竞拍属性。
    private BidMaxOrLatModel user_last_bid;//用户最后的竞拍。如果其他人还没有叫价。这个字段会返回相应的nullpoint( 具体解析程序自行设定 ）。如果已有用户叫价。这个属性则会返回与用户相关的竞拍字段。若果是当前用户。则这个竞拍字段会与 last_bid的字段相同。
}
