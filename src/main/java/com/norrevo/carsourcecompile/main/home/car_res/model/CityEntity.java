package com.norrevo.carsourcecompile.main.home.car_res.model;

/**
 * 界面显示用的城市：城市编码、城市名称和显示状态。
 * flag: 0 默认, 1 不可删除(如"全部访问过的地区"项), 2 选中。
 */
public class CityEntity {
    /** 城市编码(official_code)，"全部"项为空串 */
    private String cityId;
    private String cityName;
    private int flag;

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
