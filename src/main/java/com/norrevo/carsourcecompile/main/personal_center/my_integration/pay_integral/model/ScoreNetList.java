/*
 * Wrapper for the list of ScoreNetModel entries held under integrals; the list stays null until
 * setIntegrals is called.
 */
package com.norrevo.carsourcecompile.main.personal_center.my_integration.pay_integral.model;

import java.util.List;

public class ScoreNetList {

    private List<ScoreNetModel> integrals;

    public List<ScoreNetModel> getIntegrals() {
        return integrals;
    }

    public void setIntegrals(List<ScoreNetModel> integrals) {
        this.integrals = integrals;
    }
}
