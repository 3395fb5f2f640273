/*
 * Carries three strings, comment, detect_id and rate_no, through plain getters and setters that
 * store and return each value as given, null until set.
 */
package com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.check_report.Model;

public class Rate_infoEntity {
    private String comment;
    private String detect_id;
    /**
     * No checks or ordering tie the three values together, and each setter replaces only its own
     * field.
     */
    private String rate_no;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getDetect_id() {
        return detect_id;
    }

    public void setDetect_id(String detect_id) {
        this.detect_id = detect_id;
    }

    public String getRate_no() {
        return rate_no;
    }

    public void setRate_no(String rate_no) {
        this.rate_no = rate_no;
    }
}
