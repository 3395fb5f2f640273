/*
 * Wraps a count string and a list of DetectCarEntity records. Nothing here ties detect_size to
 * detects.size(), and getDetects returns the stored list itself, not a copy.
 */
package com.norrevo.carsourcecompile.main.home.myshop.NetModel;

import java.util.List;

public class MyDetectCarEntity {
   private String detect_size;
   private List<DetectCarEntity> detects;

    public String getDetect_size() {
        return detect_size;
    }

    public void setDetect_size(String detect_size) {
        this.detect_size = detect_size;
    }

    public List<DetectCarEntity> getDetects() {
        return detects;
    }

    public void setDetects(List<DetectCarEntity> detects) {
        this.detects = detects;
    }
}
