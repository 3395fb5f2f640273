/*
 * Holds three server-provided strings: a new-car reference price and two ready-made description
 * texts. None of them is parsed or computed here.
 */
package com.norrevo.carsourcecompile.main.home.friend_car_res.model;

public class NewPriceModel {
    /**
     * 当前新车参考价
     */
    private String current_new_price;
    /**
     * 排量、上市/停产时间描述文案
     */
    private String price_spread;
    /**
     * 降价幅度描述文案
     */
    private String price_trend;

    /**
     * Returned unchanged, which may be null, so callers showing it should handle the unset case.
     */
    public String getCurrent_new_price() {
        return current_new_price;
    }

    public void setCurrent_new_price(String current_new_price) {
        this.current_new_price = current_new_price;
    }

    public String getPrice_spread() {
        return price_spread;
    }

    public void setPrice_spread(String price_spread) {
        this.price_spread = price_spread;
    }

    public String getPrice_trend() {
        return price_trend;
    }

    public void setPrice_trend(String price_trend) {
        this.price_trend = price_trend;
    }
}
