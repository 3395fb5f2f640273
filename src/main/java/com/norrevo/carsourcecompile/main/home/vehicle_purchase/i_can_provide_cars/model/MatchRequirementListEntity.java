/*
 * Wraps the reqs list of MatchRequirementEntity items; the list is returned and stored as given,
 * and may be null.
 */
package com.norrevo.carsourcecompile.main.home.vehicle_purchase.i_can_provide_cars.model;

import java.util.List;

public class MatchRequirementListEntity {
    private List<MatchRequirementEntity> reqs;

    public List<MatchRequirementEntity> getReqs() {
        return reqs;
    }

    public void setReqs(List<MatchRequirementEntity> reqs) {
        this.reqs = reqs;
    }
}
