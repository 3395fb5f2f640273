package com.norrevo.carsourcecompile.common.view.brandview;

/**
 * A brand as the server lists it.
 */
public class NetBrandEntity {
    private String brand_id;
    private String brand_name;
    private String brand_logo;
    private String first_letter;

    public String getBrand_id() {
        return brand_id;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public String getBrand_logo() {
        return brand_logo;
    }

    public String getFirst_letter() {
        return first_letter;
    }
}
