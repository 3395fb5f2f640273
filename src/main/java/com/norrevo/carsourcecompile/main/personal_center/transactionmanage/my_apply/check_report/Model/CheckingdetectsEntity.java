/*
 * Holds a detect_size string next to a list of CheckingListEntity items, using plain getters and
 * setters, with nothing that keeps the string in step with the list's size.
 */
package com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.check_report.Model;

import java.util.List;

public class CheckingdetectsEntity {
    private String detect_size;
    private List<CheckingListEntity> detects;

    public String getDetect_size() {
        return detect_size;
    }

    public void setDetect_size(String detect_size) {
        this.detect_size = detect_size;
    }

    public List<CheckingListEntity> getDetects() {
        return detects;
    }

    public void setDetects(List<CheckingListEntity> detects) {
        this.detects = detects;
    }
}
