package com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner.publishauctioncar.fragment.model;

import java.io.Serializable;
import java.util.Map;

/**
 * Carries the request parameters gathered on the car-details step to the last publishing step as
 * one Intent extra. The map put in must itself be serializable (a HashMap is).
 */
public class SerializableMap implements Serializable {

    private static final long serialVersionUID = 1L;

    private Map<String, String> map;

    public Map<String, String> getMap() {
        return map;
    }

    public void setMap(Map<String, String> map) {
        this.map = map;
    }
}
