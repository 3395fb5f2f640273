package com.norrevo.carsourcecompile.main.home.vehicle_purchase.merchant_purchase.publish_purchase.model;

import java.io.Serializable;

/**
 * A purchase budget picked on BudgetActivity: lower and upper price (万元, "" for no limit) and the
 * label shown, e.g. "5", "8", "5-8万". Serializable so it goes back in the result Intent's "data"
 * extra.
 */
public class NewBudgetEntity implements Serializable {
    /**
     * Pinned so a serialized budget stays readable if fields are added later.
     */
    private static final long serialVersionUID = 1L;

    private String min_price;
    private String max_price;
    private String budget;

    /**
     * Arguments are min, max, then the label, e.g. ("5", "8", "5-8万"); pass "" for an open end.
     */
    public NewBudgetEntity(String min_price, String max_price, String budget) {
        this.min_price = min_price;
        this.max_price = max_price;
        this.budget = budget;
    }
}
