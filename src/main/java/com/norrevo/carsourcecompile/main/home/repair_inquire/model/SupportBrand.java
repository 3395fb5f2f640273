package com.norrevo.carsourcecompile.main.home.repair_inquire.model;

/**
 * 支持维修记录查询的一个品牌：/vin/v1/supply_brands 返回的 brands 数组元素。
 */
public class SupportBrand {
    /**
     * The brand's name, from the same brands element as brand_image.
     */
    private String brand;
    /** 品牌图标地址 */
    private String brand_image;

    public String getBrand() {
        return brand;
    }

    public String getBrand_image() {
        return brand_image;
    }
}
