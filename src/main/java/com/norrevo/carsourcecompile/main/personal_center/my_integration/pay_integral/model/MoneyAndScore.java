/*
 * Plain data holder for one payment option: an amount kept as text and two integer point counts.
 * ScoreTransfer.transfer fills it from a ScoreNetModel and attaches that source model through the
 * inherited setBindModel.
 */
package com.norrevo.carsourcecompile.main.personal_center.my_integration.pay_integral.model;

import com.norrevo.carsourcecompile.abs.AbsModel;

public class MoneyAndScore<T> extends AbsModel<T> {

    /**
     * Kept as a String because ScoreTransfer builds it by appending an empty string to the numeric
     * denomination.
     */
    private String pay_money;
    private int pay_jifen;
    private int pay_more_jifen;

    public String getPay_money() {
        return pay_money;
    }

    public void setPay_money(String pay_money) {
        this.pay_money = pay_money;
    }

    public int getPay_jifen() {
        return pay_jifen;
    }

    public void setPay_jifen(int pay_jifen) {
        this.pay_jifen = pay_jifen;
    }

    public int getPay_more_jifen() {
        return pay_more_jifen;
    }

    public void setPay_more_jifen(int pay_more_jifen) {
        this.pay_more_jifen = pay_more_jifen;
    }
}
