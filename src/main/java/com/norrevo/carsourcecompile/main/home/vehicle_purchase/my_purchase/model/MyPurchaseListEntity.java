/*
 * Wraps purchase requests in one list that is null until setReqs runs; the getter returns that
 * same list object.
 */
package com.norrevo.carsourcecompile.main.home.vehicle_purchase.my_purchase.model;

import java.util.List;

public class MyPurchaseListEntity {
    private List<MyPurchaseEntity> reqs;

    public List<MyPurchaseEntity> getReqs() {
        return reqs;
    }

    public void setReqs(List<MyPurchaseEntity> reqs) {
        this.reqs = reqs;
    }
}
