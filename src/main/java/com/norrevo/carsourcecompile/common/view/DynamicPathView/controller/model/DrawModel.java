/*
 * Holds one plotted point of the trend chart: a float vertical price value and a text time label,
 * read and written through plain getters and setters.
 */
package com.norrevo.carsourcecompile.common.view.DynamicPathView.controller.model;

/**
 * 动态走势图绘制相关的信息model，用于获取绘制时需要的控制信息
 *
 */
public class DrawModel {

    float priceY;
    String timeX;


    public String getTimeX() {
        return timeX;
    }


    public void setTimeX(String timeX) {
        this.timeX = timeX;
    }

    public float getPriceY() {
        return priceY;
    }


    public void setPriceY(float priceY) {
        this.priceY = priceY;
    }
}
