/*
 * Holds one auction hall record for the list of halls the user started, as plain string fields
 * whose setters store values without checks. The list fragment reads the name, head image, times,
 * cer_type and car count to fill a row, and passes the id, name and cer_type on when a row is
 * tapped.
 */
package com.norrevo.carsourcecompile.main.auction.auctionmanager.auctionfromme.model;

import com.norrevo.carsourcecompile.common.base.baselistfragment.BaseModel;

public class Net_AuctionFromeModel extends BaseModel {
    private String auction_hall_id;
    private String auction_hall_name;
    private String head_image;
    private String begin_time;
    private String end_time;
    /**
     * Kept as text; the list row treats "1" and "2" as certified and any other value, null
     * included, as not.
     */
    private String cer_type;
    /**
     * Count of cars being auctioned, kept as text; an empty or null value is shown as zero.
     */
    private String auction_num;


    public String getAuction_hall_id() {
        return auction_hall_id;
    }

    public void setAuction_hall_id(String auction_hall_id) {
        this.auction_hall_id = auction_hall_id;
    }

    public String getAuction_hall_name() {
        return auction_hall_name;
    }

    public void setAuction_hall_name(String auction_hall_name) {
        this.auction_hall_name = auction_hall_name;
    }

    public String getHead_image() {
        return head_image;
    }

    public void setHead_image(String head_image) {
        this.head_image = head_image;
    }

    public String getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getCer_type() {
        return cer_type;
    }

    public void setCer_type(String cer_type) {
        this.cer_type = cer_type;
    }

    public String getAuction_num() {
        return auction_num;
    }

    public void setAuction_num(String auction_num) {
        this.auction_num = auction_num;
    }
}
