package com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner.actiongroupdetail.addmembers.view.priceview;

/**
 * A price option label together with whether it is currently ticked in the popup.
 */
public class PriceModel {
   public String priceContent;
   public boolean isSelect;
}
