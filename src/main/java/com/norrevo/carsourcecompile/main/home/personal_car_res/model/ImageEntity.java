package com.norrevo.carsourcecompile.main.home.personal_car_res.model;

/**
 * 车辆的一张图片：小图地址 s 和大图地址 b。
 */
public class ImageEntity {
    private String s;
    private String b;

    public String getS() {
        return s;
    }

    public String getB() {
        return b;
    }
}
