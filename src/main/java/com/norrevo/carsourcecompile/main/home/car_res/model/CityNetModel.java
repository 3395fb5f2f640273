package com.norrevo.carsourcecompile.main.home.car_res.model;

/**
 * 服务器返回的热门(访问过的)城市：地区编码和名称，/recommend/cities 的 cities 数组元素。
 */
public class CityNetModel {
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
