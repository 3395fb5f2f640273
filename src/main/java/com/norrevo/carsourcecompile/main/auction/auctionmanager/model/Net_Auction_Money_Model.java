package com.norrevo.carsourcecompile.main.auction.auctionmanager.model;

/**
 * The user's auction deposit ("data" of /auctionhall/v1/insurance_detail): the total paid in,
 * the part frozen by running bids and the part still usable. Amounts are strings as sent.
 */
public class Net_Auction_Money_Model {

    private String total_money;
    private String total_frozen_money;
    private String effective_money;

    public String getTotal_money() {
        return total_money;
    }

    public void setTotal_money(String total_money) {
        this.total_money = total_money;
    }

    public String getTotal_frozen_money() {
        return total_frozen_money;
    }

    public void setTotal_frozen_money(String total_frozen_money) {
        this.total_frozen_money = total_frozen_money;
    }

    public String getEffective_money() {
        return effective_money;
    }

    public void setEffective_money(String effective_money) {
        this.effective_money = effective_money;
    }
}
