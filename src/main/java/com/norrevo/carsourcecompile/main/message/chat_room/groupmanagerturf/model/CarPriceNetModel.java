/*
 * Groups the bid data for one car: the highest and the latest bid as BidMaxOrLatModel snapshots,
 * and the whole list of bids as BidsNetModel entries. The three fields are set independently;
 * max_bid is not computed from bids, so it can be null while bids holds entries.
 */
package com.norrevo.carsourcecompile.main.message.chat_room.groupmanagerturf.model;

import java.util.List;

public class CarPriceNetModel {
    private  BidMaxOrLatModel max_bid  ;//	最大的竞拍。包含用户的具体信息，以及竞拍的价格、竞拍时间等等。参考friend_list里面的朋友的具体信息。如果为空。则没有最大的竞拍信息。反之，解析最下方的BidsNetModel,其为所有竞拍最新发表的竞拍
    private  BidMaxOrLatModel last_bid  ;//最后的竞拍。与用户不一定是同一个人。如果其他人还没有叫价，这个last_bid的json会返回自己的信息。具体参见最大的竞拍属性。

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

    public List<BidsNetModel> getBids() {
        return bids;
    }

    public void setBids(List<BidsNetModel> bids) {
        this.bids = bids;
    }

    private List<BidsNetModel> bids ;
}
